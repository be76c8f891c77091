/*
 * Carries a list of SearchAnswerItem entries as the response payload; doSuccess wraps passing the
 * list to a BaseListener's onSuccess in a Runnable.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.SearchAnswerItem;

import java.util.List;

public class SearchAnswerListResultModel extends ResultModel {

    private List<SearchAnswerItem> data;
    public List<SearchAnswerItem> getData() {
        return data;
    }

    public void setData(List<SearchAnswerItem> data) {
        this.data = data;
    }
    @Override
    protected Runnable doSuccess(final BaseListener listener) {
        Runnable rnb = null;
        try {
            // A null list skips the listener through the empty Runnable below; an empty list still
            // counts as data and reaches onSuccess unchanged.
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
