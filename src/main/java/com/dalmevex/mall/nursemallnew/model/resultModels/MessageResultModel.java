/*
 * Wraps a single MessageMode payload; doSuccess returns a Runnable that calls the listener's
 * onSuccess with it, or an empty Runnable when it is null.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.MessageMode;

public class MessageResultModel extends ResultModel {
    private MessageMode data;
    public MessageMode getData() {
        return data;
    }
    public void setData(MessageMode data) {
        this.data = data;
    }
    /**
     * Building the Runnable notifies no one; the caller decides when, and on which thread, to run
     * it.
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
