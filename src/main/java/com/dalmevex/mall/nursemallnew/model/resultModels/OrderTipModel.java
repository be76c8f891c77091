/*
 * Wraps an OrderTipModelData payload holding three count strings and builds, in doSuccess, a
 * Runnable that passes that payload to a BaseListener's onSuccess.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;

public class OrderTipModel extends ResultModel {

    /**
     * Package-private, so code in this package can reach it directly as well as through getData
     * and setData.
     */
    OrderTipModelData data;

    public OrderTipModelData getData() {
        return data;
    }

    public void setData(OrderTipModelData data) {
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
