package com.dalmevex.mall.nursemallnew.liuniu.model;

/**
 * 启动页图片。
 */
public class LogoBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
