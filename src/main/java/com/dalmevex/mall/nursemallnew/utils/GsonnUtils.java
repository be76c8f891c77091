/*
 * Eagerly created singleton holding one Gson instance, which JsonCallback uses to parse responses.
 */
package com.dalmevex.mall.nursemallnew.utils;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson
 */
public class GsonnUtils {
    private static final GsonnUtils instance = new GsonnUtils();
    private final Gson gson = new Gson();

    public static GsonnUtils getInstance() {
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
