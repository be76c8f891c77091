/*
 * Old-style envelope whose data holds the new order's id and amount due; code and msg come from
 * ResultModel.
 */
package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;

/**
 * 续费结果：新订单的 id 和应付金额。未重写 doSuccess，回调拿到的是本对象。
 */
public class RenewOrder extends ResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static, so Gson can create it without an outer instance.
     */
    public static class DataBean {
        private long id;
        private String money;

        public long getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }
    }
}
