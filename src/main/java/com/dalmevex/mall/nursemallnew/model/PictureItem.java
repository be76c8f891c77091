/*
 * Holds one picture key. The empty constructor leaves key null; the other wraps a local path or a
 * server URL directly.
 */
package com.dalmevex.mall.nursemallnew.model;

/**
 * 评价图片：key 为本地文件路径或服务器图片地址（http://）。
 */
public class PictureItem {
    private String key;

    public PictureItem() {
    }

    public PictureItem(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
