/*
 * Generic envelope parsed by JsonCallback; a code other than 1 fails the request with info as the
 * message, while data holds the payload.
 */
package com.dalmevex.mall.nursemallnew.liuniu.net;

import java.io.Serializable;

/**
 * 新接口的返回外壳：{"code":1,"info":"...","data":...}
 */
public class LazyResponse<T> implements Serializable {
    public int code;
    private String info;
    public T data;

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
