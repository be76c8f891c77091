/*
 * A result model whose payload field is another RealUserResultModel; doSuccess returns a Runnable
 * that passes that nested instance to a BaseListener's onSuccess.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;

public class RealUserResultModel extends ResultModel {
    /**
     * Typed as this same class, so the delivered object is itself a result model with its own data
     * field, rather than a separate payload type.
     */
    private RealUserResultModel data;

    public RealUserResultModel getData() {
        return data;
    }

    public void setData(RealUserResultModel data) {
        this.data = data;
    }
    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable rnb = null;
        try {
            if (data != null) {//数据不为空
                rnb = new Runnable() {
                    public void run() {
                        listener.onSuccess(data);
                    }
                };

            }
        } catch (Exception e) {

            e.printStackTrace();

        }
        if (rnb == null) {
            rnb = new Runnable() {

                @Override
                public void run() {

                }
            };
        }
        return rnb;

    }
}
