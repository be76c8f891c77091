/*
 * Carries a WxPayResult payload and turns it into a BaseListener callback. doSuccess hands back a
 * Runnable rather than calling the listener itself.
 */
package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;

public class WxApiResultModel extends ResultModel {
    private WxPayResult data ;
    public WxPayResult getData() {
        return data;
    }
    public void setData(WxPayResult data) {
        this.data = data;
    }

    /**
     * A null data gives an empty Runnable, so the caller always gets something runnable and
     * onSuccess never receives null. The try only wraps building the Runnable, so anything
     * onSuccess throws reaches whoever runs it.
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
