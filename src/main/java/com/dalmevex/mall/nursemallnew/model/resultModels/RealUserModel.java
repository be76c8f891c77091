/*
 * Gson model exposing only the real_name string; UserRealModel extends it unchanged.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

/**
 * 实名认证结果；real_name 为空表示未认证。
 */
public class RealUserModel {
    private String real_name;

    public String getReal_name() {
        return real_name;
    }
}
