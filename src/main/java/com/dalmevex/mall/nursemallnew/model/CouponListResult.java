/*
 * Wraps the coupon list; list stays null when the JSON lacks that key.
 */
package com.dalmevex.mall.nursemallnew.model;

import java.util.List;

/**
 * 优惠券列表。
 */
public class CouponListResult {
    private List<CouponModel> list;

    public List<CouponModel> getList() {
        return list;
    }
}
