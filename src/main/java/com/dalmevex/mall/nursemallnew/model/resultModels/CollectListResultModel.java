/*
 * Carries a list of CollectModel entries and turns it into a deferred BaseListener callback
 * through doSuccess.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.CollectModel;

import java.util.List;

public class CollectListResultModel extends ResultModel {
    private List<CollectModel> data ;
    public List<CollectModel> getData() {
        return data;
    }
    public void setData(List<CollectModel> data) {
        this.data = data;
    }

    /**
     * When data is null, the Runnable returned is empty and onSuccess is skipped. An empty list
     * still triggers onSuccess. The try covers building the Runnable only, so exceptions raised
     * inside onSuccess propagate to the code that runs it.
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
