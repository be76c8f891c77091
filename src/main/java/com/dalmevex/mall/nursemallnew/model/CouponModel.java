package com.dalmevex.mall.nursemallnew.model;

/**
 * 优惠券；is_use：1 可用，2 已使用，3 已过期。
 */
public class CouponModel {
    private int is_use;

    public int getIs_use() {
        return is_use;
    }
}
