/*
 * Carries a list of Kind entries as the result payload; doSuccess wraps delivery of that list to a
 * BaseListener in a Runnable for the caller to run.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.Kind;

import java.util.List;

public class KindResultModel extends ResultModel {

    private List<Kind> data;
    public List<Kind> getData() {
        return data;
    }

    public void setData(List<Kind> data) {
        this.data = data;
    }
    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable rnb = null;
        try {
            // Only a non-null list leads to onSuccess; a null list yields the no-op Runnable
            // below, and an empty list is delivered as is.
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
