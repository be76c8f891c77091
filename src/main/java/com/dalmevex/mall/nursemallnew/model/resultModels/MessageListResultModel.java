/*
 * Holds a list of MessageMode items as the response payload and, through doSuccess, produces a
 * Runnable that passes the list to a BaseListener's onSuccess.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.MessageMode;

import java.util.List;

public class MessageListResultModel extends ResultModel {
    private List<MessageMode> data;

    public List<MessageMode> getData() {
        return data;
    }

    public void setData(List<MessageMode> data) {
        this.data = data;
    }

    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable rnb = null;
        try {
            if (data != null) {//数据不为空
                rnb = new Runnable() {
                    public void run() {
                        // data is looked up on this instance when run() executes, so the listener
                        // sees whatever list is set at that moment.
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
