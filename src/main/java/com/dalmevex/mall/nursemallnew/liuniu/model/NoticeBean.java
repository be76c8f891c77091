package com.dalmevex.mall.nursemallnew.liuniu.model;

/**
 * 系统通知；type："1" 系统，"2"/"3" 订单相关（order_id 为 "0" 表示无订单）。
 */
public class NoticeBean {
    private String id;
    private String type;
    private String title;
    private String content;
    private String add_time;
    private String order_id;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOrder_id() {
        return order_id;
    }
}
