/*
 * Wraps a single ActivityInfoModel payload and turns it into a deferred BaseListener callback.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.ActivityInfoModel;

public class ActivityInfoModelResultModel extends ResultModel {
    private ActivityInfoModel data ;
    public ActivityInfoModel getData() {
        return data;
    }
    public void setData(ActivityInfoModel data) {
        this.data = data;
    }

    /**
     * Returns a Runnable that calls listener.onSuccess(data) when run, or an empty one when data
     * is null. A null return never happens. The catch covers only creating the Runnable, not
     * running it.
     */
    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable runnable = null;
        try {
            if(data != null )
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
