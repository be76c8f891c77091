/*
 * Result wrapper whose data string carries the order information and is handed to a listener on
 * success.
 */
package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;

public class AlipayResultModel extends ResultModel {
    private String data;//订单信息

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Builds the action run on success. When data is non-null, it passes the string to
     * listener.onSuccess; otherwise it falls back to a no-op Runnable, so the caller always gets a
     * non-null Runnable.
     */
    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable success = null;
        try {
            if (data != null) {
                success = new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(data);
                    }
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (success == null) {
            success = new Runnable() {
                @Override
                public void run() {
                }
            };
        }
        return success;
    }
}
