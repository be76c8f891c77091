package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;

/**
 *   @desc    : 启动页
 */
public interface LogoContract {
    /**
     * The View's showLogo receives the picture url String rather than a result object.
     */
    interface View extends BaseView {
        /** 启动页图片 */
        void showLogo(String url);
    }

    interface Presenter extends BasePresenter<View> {
        /** 启动页图片 */
        void getLogo(String type);
    }
}
