package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;
import com.dalmevex.mall.nursemallnew.liuniu.model.ConfimOrderBean;

/**
 *   @desc    :预约确认
 */
public interface ConfimOrderContract {
    /**
     * Submitting answers with submitOrder carrying the amount to pay as a String.
     */
    interface View extends BaseView {
        /** 预约信息 */
        void batchAffirmOrder(ConfimOrderBean confimOrderBean);
        /** 计算金额 */
        void orderMoney(String money);
        /** 提交订单 */
        void submitOrder(String money);
    }

    /**
     * Order ids are Strings here, and batchSubmitOrder is answered by the View's submitOrder.
     */
    interface Presenter extends BasePresenter<View> {
        /** 预约信息 */
        void batchAffirmOrder(String id,int type);
        /** 计算金额 */
        void orderMoney(String order_id,double peas);
        /** 提交订单 */
        void batchSubmitOrder(String id,double peas,int is_cryptonym,String remark);
    }
}
