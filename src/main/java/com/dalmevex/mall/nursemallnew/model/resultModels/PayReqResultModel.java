/*
 * Holds a WxPayReq payload as the result and, via doSuccess, returns a Runnable that passes it to
 * a BaseListener's onSuccess when run.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.WxPayReq;

public class PayReqResultModel extends ResultModel {

    private WxPayReq data;
    public WxPayReq getData() {
        return data;
    }

    public void setData(WxPayReq data) {
        this.data = data;
    }
    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable rnb = null;
        try {
            if (data != null) {//数据不为空
                rnb = new Runnable() {
                    public void run() {
                        listener.onSuccess(data);
                    }
                };

            }
        } catch (Exception e) {

            e.printStackTrace();

        }
        // If data was null at call time, this do-nothing Runnable is returned, so the caller can
        // run the result without a null check.
        if (rnb == null) {
            rnb = new Runnable() {

                @Override
                public void run() {

                }
            };
        }
        return rnb;

    }
}
