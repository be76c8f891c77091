/*
 * Carries a list of CityModel entries and turns it into a deferred BaseListener callback through
 * doSuccess.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.CityModel;

import java.util.List;

public class CityResultModel  extends  ResultModel {
    private List<CityModel>  data;

    public List<CityModel> getData() {
        return data;
    }

    public void setData(List<CityModel> data) {
        this.data = data;
    }

    /**
     * If data is null, the result is an empty Runnable. Any non-null list, including an empty one,
     * is passed to onSuccess when the Runnable runs. Failures inside onSuccess escape the catch,
     * since that code runs later.
     */
    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable runnable = null;
        try {
            if(data != null )
                runnable =  new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(data);
                    }
                } ;
        } catch (Exception e){
            e.printStackTrace();
        }
        if(runnable == null ) {
            runnable = new Runnable() {
                @Override
                public void run() {

                }
            };

        }
        return runnable;
    }
}
