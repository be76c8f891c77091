/*
 * Wraps a single CommercialModel payload and turns it into a deferred BaseListener callback.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.CommercialModel;

public class CommercialResultModel extends  ResultModel {
    private   CommercialModel  data ;
    public CommercialModel getData() {
        return data;
    }
    public void setData(CommercialModel data) {
        this.data = data;
    }

    /**
     * Returns an empty Runnable for null data and a forwarding one otherwise. The Runnable reads
     * data when it runs, so changes made through setData before then reach the listener.
     */
    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable runnable = null;
        try {
            if(data != null)
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(data);
                    }
                } ;
        } catch (Exception e){
            e.printStackTrace();
        }

        if(runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {

                }
            } ;
        }
        return runnable;
    }
}
