/*
 * Holds one HeardImageModel as the result payload; doSuccess converts it into a Runnable that
 * delivers it to the listener, or does nothing when absent.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.HeardImageModel;

public class HeardImageResultModel extends ResultModel {
    private HeardImageModel data;

    public HeardImageModel getData() {
        return data;
    }

    public void setData(HeardImageModel data) {
        this.data = data;
    }

    /**
     * The listener parameter is final so the anonymous Runnable can capture it; onSuccess runs
     * only when run() is called, not here.
     */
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
