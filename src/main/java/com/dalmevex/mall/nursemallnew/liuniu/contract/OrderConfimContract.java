package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;
import com.dalmevex.mall.nursemallnew.model.OrderModel;

/**
 *   @desc    :订单确认
 */
public interface OrderConfimContract {
    /**
     * submitOrder carries no amount back, unlike the ConfimOrderContract View.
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
     * Order ids are long here. is_cryptonym and pay_type are bytes, so their values must fit in -128
     * to 127.
     */
    interface Presenter extends BasePresenter<View> {
        /** 订单确认信息 */
        void affirmOrder(long order_id, int type);
        /** 计算金额 */
        void orderMoney(long order_id,double peas);
        /** 提交订单 */
        void submitOrder(long order_id, double peas, byte is_cryptonym, String remark, byte pay_type, double payment_money);
    }
}
