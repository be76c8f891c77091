/*
 * Carries a list of ActivityListItemModel entries and turns it into a deferred BaseListener
 * callback through doSuccess.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.ActivityListItemModel;

import java.util.List;

public class ActivityListResultModel extends ResultModel {
    private List<ActivityListItemModel> data ;
    public  List<ActivityListItemModel> getData() {
        return data;
    }
    public void setData(List<ActivityListItemModel> data) {
        this.data = data;
    }

    /**
     * A null data gives a no-op Runnable. An empty list still reaches onSuccess. Because the
     * anonymous Runnable reads the field at run time, calling setData between doSuccess and run
     * changes what the listener gets.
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
