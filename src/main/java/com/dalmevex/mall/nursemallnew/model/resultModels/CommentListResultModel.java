/*
 * Carries a list of CommentModel entries and turns it into a deferred BaseListener callback
 * through doSuccess.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.CommentModel;

import java.util.List;

public class CommentListResultModel extends ResultModel {
    private List<CommentModel>  data ;
    public List<CommentModel> getData() {
        return data;
    }
    public void setData(List<CommentModel> data) {
        this.data = data;
    }

    /**
     * If data is null, the result does nothing. Any non-null list, even with zero comments,
     * reaches onSuccess. Nothing here catches what onSuccess throws, because the call happens only
     * when the returned Runnable runs.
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
