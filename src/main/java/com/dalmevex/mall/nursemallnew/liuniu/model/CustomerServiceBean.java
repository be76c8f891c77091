package com.dalmevex.mall.nursemallnew.liuniu.model;

/**
 * 客服：显示名和云信聊天账号。
 */
public class CustomerServiceBean {
    private String real_name;
    private String emchat_username;

    public String getReal_name() {
        return real_name;
    }

    public String getEmchat_username() {
        return emchat_username;
    }
}
