/*
 * Read-only Gson model carrying just the phone string of one entry.
 */
package com.dalmevex.mall.nursemallnew.model;

/**
 * 首页成交动态。
 */
public class PhoneMessage {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
