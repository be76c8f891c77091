/*
 * Carries a list of OrderModel objects as the result payload; doSuccess turns it into a Runnable
 * that delivers the list to a BaseListener when executed.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.OrderModel;

import java.util.List;

public class OrderListResultModel extends ResultModel {

    private List<OrderModel> data;

    public List<OrderModel> getData() {
        return data;
    }

    public void setData(List<OrderModel> data) {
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
        // Replacing a null rnb with an empty Runnable means callers get a non-null value whether
        // or not data was present.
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
