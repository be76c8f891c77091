/*
 * Holds a list of PhoneMessage entries as the response payload; doSuccess builds a Runnable that
 * passes that list to the listener's onSuccess once run.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.PhoneMessage;

import java.util.List;

public class DealListResultModel extends ResultModel {
    private List<PhoneMessage> data;

    public List<PhoneMessage> getData() {
        return data;
    }

    public void setData(List<PhoneMessage> data) {
        this.data = data;
    }

    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable rnb = null;
        try {
            // A null list skips onSuccess entirely, while an empty but non-null list is still
            // delivered to the listener.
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
        // This fallback spares callers from null-checking the returned value.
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
