package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;
import com.dalmevex.mall.nursemallnew.liuniu.model.ConfimOrderBean;

/**
 *   @desc    :预约确认
 */
public interface ConfimOrderContract {
    /**
     * Submitting answers with submitOrder carrying an order id as a String.
     */
    interface View extends BaseView {
        /** 预约信息 */
        void batchAffirmOrder(ConfimOrderBean confimOrderBean);
        /** 计算金额 */
        void orderMoney(String money);
        /** 提交订单 */
        void submitOrder(String orderId);
    }

    /**
     * Cart ids are Strings here, and batchSubmitOrder is answered by the View's submitOrder.
     */
    interface Presenter extends BasePresenter<View> {
        /** 预约信息 */
        void batchAffirmOrder(String cartId,int invoiceType);
        /** 计算金额 */
        void orderMoney(String cartId,double coupon_amount);
        /** 提交订单 */
        void batchSubmitOrder(String cartId,double amount,int payType,String remark);
    }
}
