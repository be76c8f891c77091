/*
 * Wraps a BaseModel payload and offers doSuccess, which returns a Runnable forwarding that payload
 * to a BaseListener's onSuccess on execution.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.BaseModel;

public class IdResultModel extends ResultModel {
    private BaseModel data;

    public BaseModel getData() {
        return data;
    }

    public void setData(BaseModel data) {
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
        // When data is null this empty Runnable is returned instead, so the caller can always run
        // the result, and doing so simply skips the listener.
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
