package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;

/**
 *   @desc    : 登录
 */
public interface LogoContract {
    /**
     * The View's certificate receives a phone String back rather than a result object.
     */
    interface View extends BaseView {
        /** 登录 */
        void certificate(String phone);
    }

    interface Presenter extends BasePresenter<View> {
        /** 登录 */
        void certificate(String phone);
    }
}
