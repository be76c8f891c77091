/*
 * Wraps a UnitModel payload; doSuccess builds a Runnable that forwards it to a BaseListener's
 * onSuccess, or an empty one when the payload is null.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.UnitModel;

public class UnitResUltModel extends ResultModel {
    private UnitModel data;

    public UnitModel getData() {
        return data;
    }

    public void setData(UnitModel data) {
        this.data = data;
    }
    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable rnb = null;
        try {
            // The null check runs once, when doSuccess is called; run() does not repeat it before
            // reading data again.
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
