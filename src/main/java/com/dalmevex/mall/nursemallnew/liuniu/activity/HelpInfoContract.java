/*
 * Ties the feedback screen's success and error callbacks to a presenter whose submit takes type,
 * content, phone and picture path.
 */
package com.dalmevex.mall.nursemallnew.liuniu.activity;

import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;

/**
 * Pairs the feedback view with its presenter.
 */
public class HelpInfoContract {
    interface View extends BaseView {
        void submitSuccess();
        void submitError();
    }

    interface Presenter extends BasePresenter<View> {
        void submit(String type,String content,String phone,String picture);
    }
}
