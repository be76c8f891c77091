package com.dalmevex.mall.nursemallnew.model;

/**
 * 微信支付结果。
 */
public class WxPayResult {
}
