/*
 * Mutable holder of a single image url, with a getter and a setter.
 */
package com.dalmevex.mall.nursemallnew.model;

/**
 * 可显示为图片的条目。
 */
public class ImageBaseModel {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
