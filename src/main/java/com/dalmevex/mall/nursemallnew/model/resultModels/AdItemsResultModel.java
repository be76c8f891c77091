/*
 * Carries a list of AdItem entries and hands them to a BaseListener via the Runnable built in
 * doSuccess.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.AdItem;

import java.util.List;

public class AdItemsResultModel  extends ResultModel {
    private List<AdItem> data;
    public AdItemsResultModel(){
    }
    public List<AdItem> getData() {
        return data;
    }

    public void setData(List<AdItem> data) {
        this.data = data;
    }

    /**
     * Never returns null: a null data yields an empty Runnable, and a non-null list, even an empty
     * one, yields one that calls onSuccess. Exceptions thrown inside onSuccess are not caught
     * here, because they happen later, when the Runnable runs.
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
