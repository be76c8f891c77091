/*
 * Wraps a single CouponListResult payload and, through doSuccess, packages delivery of it to a
 * BaseListener as a Runnable the caller schedules and runs.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.CouponListResult;

public class CouponResultModel extends ResultModel {
    private CouponListResult data;

    public CouponListResult getData() {
        return data;
    }

    public void setData(CouponListResult data) {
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
        // The method never returns null: with no payload the caller still gets a Runnable, but
        // running it does nothing and onSuccess is not called.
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
