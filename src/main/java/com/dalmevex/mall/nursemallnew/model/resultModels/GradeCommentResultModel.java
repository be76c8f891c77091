/*
 * Carries a list of GradeComment objects returned as a result and exposes doSuccess, which returns
 * a Runnable that gives the list to a BaseListener's onSuccess.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.GradeComment;

import java.util.List;

public class GradeCommentResultModel extends ResultModel {
    private List<GradeComment> data;

    public List<GradeComment> getData() {
        return data;
    }

    public void setData(List<GradeComment> data) {
        this.data = data;
    }

    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable rnb = null;
        try {
            if (data != null) {//数据不为空
                rnb = new Runnable() {
                    public void run() {
                        // Because the anonymous Runnable reads the outer field, calling
                        // setData(null) before run() would pass null to onSuccess even though the
                        // check above passed.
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
