package com.dalmevex.mall.nursemallnew.model;

/**
 * 微信支付结果；现有代码不读取任何字段。
 */
public class WxPayResult {
}
