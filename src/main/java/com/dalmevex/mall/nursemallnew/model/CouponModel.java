/*
 * Read-only Gson model of one coupon. The amount, threshold and validity times are kept as the
 * server's strings, so any comparison or arithmetic needs parsing first.
 */
package com.dalmevex.mall.nursemallnew.model;

/**
 * 优惠券；is_use：1 可用，2 已使用，3 已过期。
 */
public class CouponModel {
    private int is_use;
    private String money;
    private String use_threshold;
    private String info;
    private String start_time;
    private String end_time;

    public int getIs_use() {
        return is_use;
    }

    public String getMoney() {
        return money;
    }

    public String getUse_threshold() {
        return use_threshold;
    }

    public String getInfo() {
        return info;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
