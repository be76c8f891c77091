/*
 * Cart contract. The list is loaded with a token and an isShow flag, and an empty list is reported
 * through showCartListError.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;
import com.dalmevex.mall.nursemallnew.liuniu.model.CartInfoBean;
import com.dalmevex.mall.nursemallnew.liuniu.model.OrderIdBean;

import java.util.List;

/**
 *   @desc    : 购物车
 */
public interface ServiceCarContract {
    interface View extends BaseView {
        /** 购物车列表 */
        void showCartList(List<CartInfoBean> cartInfoBeans);
        /** 购物车列表为空 */
        void showCartListError();
        /** 删除成功 */
        void delSuccess();
        /** 订单确认 */
        void bulkOrder(OrderIdBean orderIds);
    }

    /**
     * delCart removes one cart by int id, while delCartList and bulkOrder take their cart ids as a
     * single String. Both delete paths report through delSuccess, and bulkOrder returns an
     * OrderIdBean for confirmation.
     */
    interface Presenter extends BasePresenter<View> {
        /** 购物车列表 */
        void getCartList(String token,boolean isShow);
        /** 删除 */
        void delCart(int cart_id);
        /** 批量删除 */
        void delCartList(String cart_id);
        /** 批量确认 */
        void bulkOrder(String cart_id);
    }
}
