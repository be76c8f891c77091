package com.dalmevex.mall.nursemallnew.liuniu.activity;

import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;

/**
 * Pairs the feedback view with its presenter; charge means submitting the feedback.
 */
public class HelpInfoContract {
    interface View extends BaseView {
        void charge();
        void submitError();
    }

    interface Presenter extends BasePresenter<View> {
        void charge(String type,String content,String phone,String picture);
    }
}
