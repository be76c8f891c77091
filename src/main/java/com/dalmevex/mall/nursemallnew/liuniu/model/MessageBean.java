package com.dalmevex.mall.nursemallnew.liuniu.model;

/**
 * 系统 / 交易通知数量（消息页读取 count：未读数量）。
 */
public class MessageBean {
    private String count;

    public String getCount() {
        return count;
    }
}
