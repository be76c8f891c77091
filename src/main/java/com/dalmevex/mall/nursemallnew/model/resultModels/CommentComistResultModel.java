/*
 * Wraps a single CommentListModel payload and turns it into a deferred BaseListener callback.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.CommentListModel;

public class CommentComistResultModel  extends  ResultModel {
    private CommentListModel data ;
    public CommentListModel getData() {
        return data;
    }
    public void setData(CommentListModel data) {
        this.data = data;
    }

    /**
     * Returns a Runnable that forwards data to onSuccess, or an empty one if data is null, so
     * callers never receive null. The field is read when the Runnable runs, so a later setData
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
