/*
 * Holds a UserRealModel payload and, through doSuccess, returns a Runnable that delivers it to a
 * BaseListener's onSuccess on execution.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.UserRealModel;

public class UserRealResultModel extends ResultModel {
    private UserRealModel data;

    public UserRealModel getData() {
        return data;
    }

    public void setData(UserRealModel data) {
        this.data = data;
    }
    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable rnb = null;
        try {
            if (data != null) {//数据不为空
                rnb = new Runnable() {
                    public void run() {
                        // The Runnable captures both the listener and this instance, which keeps
                        // them reachable until the Runnable itself is no longer referenced.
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
