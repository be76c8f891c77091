/*
 * Request parameters are kept as text in insertion order. Numbers become their String.valueOf
 * form, so put with key p and the int 2 stores the text 2.
 */
package com.dalmevex.mall.nursemallnew.business;

import java.util.LinkedHashMap;

/**
 * 请求参数表，值一律存成文本，按放入的顺序发送
 */
public class ParamsUtils extends LinkedHashMap<String, String> {

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        put(key, String.valueOf(value));
    }
}
