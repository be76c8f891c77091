/*
 * Carries a list of CollectAddedBack entries and turns it into a deferred BaseListener callback.
 * The explicit constructor does nothing beyond the default.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.CollectAddedBack;

import java.util.List;

public class CollectAddedResultModel  extends ResultModel {
    private List<CollectAddedBack> data ;
    public   CollectAddedResultModel(){

    }
    public    List<CollectAddedBack> getData() {
        return data;
    }

    public void setData(List<CollectAddedBack> data) {
        this.data = data;
    }

    /**
     * Never returns null: a null data yields a no-op Runnable. Otherwise the Runnable reads the
     * field at run time and hands it to listener.onSuccess, so replacing data before running it
     * changes what the listener receives.
     */
    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable runnable = null;
        try {
            if(data != null )
                runnable  =  new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(data);

                    }
                };
        } catch (Exception e){
            e.printStackTrace();
        }
        if (runnable == null ){
            runnable =  new Runnable() {
                @Override
                public void run() {

                }
            };
        }
        return runnable;
    }
}
