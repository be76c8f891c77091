/*
 * Carries a list of BannerModel entries and turns them into a deferred BaseListener callback
 * through doSuccess.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.BannerModel;

import java.util.List;

public class BannerResultModel  extends ResultModel {

   private List<BannerModel>   data ;

    public List<BannerModel> getData() {
        return data;
    }

    public void setData(List<BannerModel> data) {
        this.data = data;
    }

    /**
     * Returns an empty Runnable when data is null and one that calls onSuccess otherwise. An empty
     * banner list still counts as present. The try around building the Runnable does not guard the
     * later call to onSuccess.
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
