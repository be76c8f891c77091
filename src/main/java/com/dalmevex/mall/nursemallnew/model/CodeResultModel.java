/*
 * Result wrapper carrying a CodeResponse as its data, which is handed to a listener on success.
 */
package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;

public class CodeResultModel extends ResultModel {
    private CodeResponse data;

    public CodeResponse getData() {
        return data;
    }

    public void setData(CodeResponse data) {
        this.data = data;
    }

    /**
     * Returns a Runnable that passes the CodeResponse to listener.onSuccess when data is non-null.
     * Otherwise it returns a no-op Runnable, so the caller receives a non-null Runnable either
     * way.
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
