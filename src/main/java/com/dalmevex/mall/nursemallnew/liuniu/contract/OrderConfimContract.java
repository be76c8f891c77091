package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;
import com.dalmevex.mall.nursemallnew.model.OrderModel;

/**
 *   @desc    :订单确认
 */
public interface OrderConfimContract {
    /**
     * submitOrder carries no order id back, unlike the ConfimOrderContract View.
     */
    interface View extends BaseView {
        /** 订单确认信息 */
        void getAffirmOrderInfo(OrderModel orderModel);
        /** 计算金额 */
        void orderMoney(String money);
        /** 提交订单 */
        void submitOrder();
    }

    /**
     * Cart ids are long here. PayType and invoice_type are bytes, so their values must fit in -128
     * to 127.
     */
    interface Presenter extends BasePresenter<View> {
        /** 订单确认信息 */
        void affirmOrder(long cartId, int resultCode);
        /** 计算金额 */
        void orderMoney(long cartids,double yong);
        /** 提交订单 */
        void submitOrder(long cartId, double AddorderPayMoney, byte PayType, String AddorderNote, byte invoice_type, double coupon_amount);
    }
}
