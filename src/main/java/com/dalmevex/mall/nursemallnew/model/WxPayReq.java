/*
 * Wraps the WeChat SDK PayReq that Gson fills from the server response.
 */
package com.dalmevex.mall.nursemallnew.model;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 微信支付参数。
 */
public class WxPayReq {
    private PayReq req;

    public PayReq getReq() {
        return req;
    }
}
