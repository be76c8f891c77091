/*
 * Wraps a single CommerciaAdModel payload and turns it into a deferred BaseListener callback.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.CommerciaAdModel;

public class CommerciaAdResultModel extends  ResultModel {
    private   CommerciaAdModel  data ;
    public CommerciaAdModel getData() {
        return data;
    }
    public void setData(CommerciaAdModel data) {
        this.data = data;
    }

    /**
     * A null data yields a Runnable that does nothing, so onSuccess is skipped rather than called
     * with null. Exceptions raised in onSuccess surface when the Runnable runs, outside this try.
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
