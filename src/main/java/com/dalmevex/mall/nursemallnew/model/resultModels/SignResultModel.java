/*
 * Holds one SignModel as the result payload; doSuccess returns a Runnable that calls the
 * listener's onSuccess with it when run.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.SignModel;

public class SignResultModel extends ResultModel {
    private SignModel data;
    public SignModel getData() {
        return data;
    }

    public void setData(SignModel data) {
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
        // Covers an unset payload: the returned Runnable is never null, so callers can run it
        // unconditionally, but in that case nothing reaches the listener.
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
