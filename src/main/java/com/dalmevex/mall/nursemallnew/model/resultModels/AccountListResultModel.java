/*
 * Carries a list of AccountModel items and turns it into a deferred BaseListener callback through
 * doSuccess.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.AccountModel;

import java.util.List;

public class AccountListResultModel extends ResultModel {
    private   List<AccountModel>  data;

    public List<AccountModel> getData() {
        return data;
    }

    public void setData(List<AccountModel> data) {
        this.data = data;
    }

    /**
     * When data is null, the Runnable returned does nothing. An empty list is not null, so
     * onSuccess still fires with zero items. The Runnable reads the field when it runs, so a later
     * setData changes what the listener receives.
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
