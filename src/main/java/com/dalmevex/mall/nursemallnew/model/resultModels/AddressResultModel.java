/*
 * Carries a list of AddressModel entries and turns it into a deferred BaseListener callback.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.AddressModel;

import java.util.List;

public class AddressResultModel extends ResultModel {
    private List<AddressModel>  data;

    public List<AddressModel> getData() {
        return data;
    }

    public void setData(List<AddressModel> data) {
        this.data = data;
    }

    /**
     * Builds the callback without running it. If data is null, the result is an empty Runnable, so
     * onSuccess is skipped. Otherwise the Runnable passes the list, read at run time, to
     * listener.onSuccess.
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
