/*
 * Wraps a single CommentModel payload and turns it into a deferred BaseListener callback.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.CommentModel;

public class CommentResultModel extends  ResultModel{
    private  CommentModel  data ;
    public CommentModel getData() {
        return data;
    }
    public void setData(CommentModel data) {
        this.data = data;
    }

    /**
     * Never returns null. A null data gives an empty Runnable, and otherwise the Runnable calls
     * listener.onSuccess with the field's value at run time. The catch covers creating the
     * Runnable, not running it.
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
