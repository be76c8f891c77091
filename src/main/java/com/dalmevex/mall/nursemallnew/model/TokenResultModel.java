/*
 * Wraps a TokenResponse as ResultModel data; doSuccess returns a Runnable that hands data to
 * listener.onSuccess when data is non-null and a no-op Runnable otherwise, never null.
 */
package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;

public class TokenResultModel extends ResultModel {
    private TokenResponse data;

    public TokenResponse getData() {
        return data;
    }

    public void setData(TokenResponse data) {
        this.data = data;
    }

    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable result = null;
        try {
            if (data != null) {
                result = new Runnable() {
                    @Override
                    public void run() {
                        // Reads data when run executes, so a setData after doSuccess changes what
                        // is delivered.
                        listener.onSuccess(data);
                    }
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result == null) {
            result = new Runnable() {
                @Override
                public void run() {
                }
            };
        }
        return result;
    }

}
