package com.dalmevex.mall.nursemallnew.liuniu.model;

/**
 * 热门搜索的职业。
 */
public class HotProfessionBean {
    private String id;
    private String type_name;

    public String getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }
}
