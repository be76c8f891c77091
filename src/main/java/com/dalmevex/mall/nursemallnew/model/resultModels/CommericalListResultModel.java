/*
 * Carries a list of CommercialModel items as the result payload and turns it into a Runnable that
 * hands the list to a BaseListener's onSuccess when run.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.CommercialModel;

import java.util.List;

public class CommericalListResultModel extends ResultModel {
    private List<CommercialModel> data;

    public List<CommercialModel> getData() {
        return data;
    }

    public void setData(List<CommercialModel> data) {
        this.data = data;
    }

    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable rnb = null;
        try {
            if (data != null) {//数据不为空
                rnb = new Runnable() {
                    public void run() {
                        // The field is read when run() executes, not when the Runnable is built,
                        // so a later setData call changes what the listener receives.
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
