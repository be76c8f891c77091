/*
 * Plain holder for one banner page. A page uses either a remote url or a local img string, and
 * both have getters and setters.
 */
package com.dalmevex.mall.nursemallnew.model;

/**
 * 轮播图的一页：url 为网络图片，img 为本地图片（如 "res:///id"）。
 */
public class BannerModel {
    private String url;
    private String img;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
