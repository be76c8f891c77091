/*
 * Car service contract. The presenter loads details by service and commercial id, adds to the cart
 * from prepared HttpParams, and calculates a price. Each call is answered by the View callback of
 * the same name.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.lzy.okgo.model.HttpParams;
import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;
import com.dalmevex.mall.nursemallnew.liuniu.model.CarDetailBean;

/**
 *   @desc    : 汽车服务
 */
public interface CarDetailContract {
    interface View extends BaseView {
        /** 立即预约 */
        void addServiceCart(boolean success);
        /** 购物车 */
        void carDetail(CarDetailBean carDetailBean);
        /** 计算金额 */
        void CalculationMoney(String money);
    }

    /**
     * All price inputs are passed as Strings, so formatting numbers is left to the caller.
     */
    interface Presenter extends BasePresenter<View> {
        /** 立即预约 */
        void addServiceCart(HttpParams httpParams) ;
        /** 购物车 */
        void carDetail(String serviceid,String commercial_id);
        /** 计算金额 */
        void CalculationMoney(String commercial_id,String type,String work_count,String car_id,String kilometre);
    }
}
