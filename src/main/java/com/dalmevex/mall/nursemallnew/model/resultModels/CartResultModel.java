/*
 * Wraps a single CartBean payload and turns it into a deferred BaseListener callback.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;

public class CartResultModel   extends  ResultModel {
    private  CartBean  data;

    public CartBean getData() {
        return data;
    }

    public void setData(CartBean data) {
        this.data = data;
    }

    /**
     * A null cart gives a Runnable that does nothing, so the returned value is always safe to run
     * and onSuccess never sees null. The field is read when the Runnable runs, not when it is
     * built.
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
