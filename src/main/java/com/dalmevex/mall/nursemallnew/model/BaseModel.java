/*
 * Serializable base that gives server models a long id, so every subclass is Serializable too.
 */
package com.dalmevex.mall.nursemallnew.model;

import java.io.Serializable;

/**
 * 服务端数据的公共父类：只有数字 id。
 */
public class BaseModel implements Serializable {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
