/*
 * Nurse service contract. Address lookups report a boolean. Booking has two paths: addServiceCart
 * adds to the cart and reports a boolean, while addOrder goes straight to order confirmation.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.lzy.okgo.model.HttpParams;
import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;
import com.dalmevex.mall.nursemallnew.liuniu.model.OrderIdBean;

/**
 *   @desc    : 护技服务
 */
public interface NurseDetailContract {
    interface View extends BaseView {
        /** 我的地址 */
        void getCommercialAddress(boolean have);
        /** 判断是否有地址 */
        void isHaveAddress(boolean have);
        /** 立即预约 */
        void addServiceCart(boolean success);
        /** 直接跳转订单确认 */
        void addOrderSuccess(OrderIdBean orderIdBean);
    }

    /**
     * addOrder is answered by addOrderSuccess with an OrderIdBean. The other calls answer through
     * View callbacks of the same name.
     */
    interface Presenter extends BasePresenter<View> {
        /** 我的地址 */
        void getCommercialAddress(String commercialId);
        /** 判断是否有地址 */
        void isHaveAddress();
        /** 立即预约 */
        void addServiceCart(HttpParams httpParams);
        /** 直接跳转订单确认 */
        void addOrder(HttpParams httpParams);
    }
}
