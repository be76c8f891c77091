/*
 * Completes relative image paths with a fixed host.
 */
package com.dalmevex.mall.nursemallnew.utils;

/**
 * 图片地址
 */
public final class ImageUtils {
    /** 服务器返回相对路径时的图片域名 */
    public static final String IMAGE_HOST = "http://api.shop.example";

    private ImageUtils() {
    }

    /**
     * 相对路径补全为完整地址；空值和已带协议的地址（http://、res:///、file://）原样返回。
     */
    public static String getFullUrl(String path) {
        if (path == null || path.trim().length() == 0 || path.contains("://")) {
            return path;
        }
        // Inserts the slash only when it is missing: "img/a.jpg" and "/img/a.jpg" both become the
        // host plus "/img/a.jpg".
        return IMAGE_HOST + (path.startsWith("/") ? "" : "/") + path;
    }
}
