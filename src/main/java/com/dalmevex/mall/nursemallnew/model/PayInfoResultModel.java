/*
 * Wraps a PayInfoResult as ResultModel data and turns it into a success callback: doSuccess
 * returns a Runnable that passes data to listener.onSuccess when data is non-null, and a Runnable
 * that does nothing otherwise, so it never returns null.
 */
package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;

/**
 * 支付时的充值相关信息
 */
public class PayInfoResultModel extends ResultModel {
    private PayInfoResult data;

    public PayInfoResult getData() {
        return data;
    }

    public void setData(PayInfoResult data) {
        this.data = data;
    }

    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable result = null;
        try {
            if (data != null) {
                result = new Runnable() {
                    @Override
                    public void run() {
                        // data is read from this object when run executes, not when doSuccess
                        // built the Runnable, so a later setData changes what the listener
                        // receives.
                        listener.onSuccess(data);
                    }
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result == null) {
            result = new Runnable() {
                @Override
                public void run() {
                }
            };
        }
        return result;
    }

}
