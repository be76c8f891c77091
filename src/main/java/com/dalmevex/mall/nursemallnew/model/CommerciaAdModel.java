/*
 * Read-only Gson model holding only the ad image url.
 */
package com.dalmevex.mall.nursemallnew.model;

/**
 * 首页广告图。
 */
public class CommerciaAdModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
