/*
 * Wraps one PeaseModel payload; doSuccess produces a Runnable that hands it to the listener's
 * onSuccess, falling back to an empty Runnable when unset.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.PeaseModel;

public class PeaseResultModel extends ResultModel {

    private PeaseModel data;
    public PeaseModel getData() {
        return data;
    }

    public void setData(PeaseModel data) {
        this.data = data;
    }
    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable rnb = null;
        try {
            if (data != null) {//数据不为空
                rnb = new Runnable() {
                    public void run() {
                        // The payload is read from the field at run time, so the value delivered
                        // is the one last set before run(), not the one present when doSuccess
                        // ran.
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
