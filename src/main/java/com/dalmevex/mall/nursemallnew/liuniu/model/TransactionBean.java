/*
 * Holds one transaction notice with a snapshot of its order, filled by Gson from the server's
 * JSON. Field names match the JSON keys, so renaming a field breaks parsing. Only getters exist,
 * so values are read as delivered.
 */
package com.dalmevex.mall.nursemallnew.liuniu.model;

/**
 * 交易通知及其订单快照；status 为订单状态。
 */
public class TransactionBean {
    private long id;
    private long order_id;
    private int status;
    private String title;
    private String picture;
    private String commercial_real_name;
    private String feature;
    private String is_cancel;
    private int authentication;
    /**
     * The amount is kept as the server's string, so nothing here parses or rounds it; add_time is
     * likewise a raw string.
     */
    private String money;
    private String money_description;
    private String order_no;
    private String add_time;

    public long getId() {
        return id;
    }

    public long getOrder_id() {
        return order_id;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getCommercial_real_name() {
        return commercial_real_name;
    }

    public String getFeature() {
        return feature;
    }

    public String getIs_cancel() {
        return is_cancel;
    }

    public int getAuthentication() {
        return authentication;
    }

    public String getMoney() {
        return money;
    }

    public String getMoney_description() {
        return money_description;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getAdd_time() {
        return add_time;
    }
}
