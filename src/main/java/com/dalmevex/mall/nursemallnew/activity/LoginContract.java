/*
 * Pairs the login view, which receives message-switch settings, with a presenter that fetches
 * them; LoginActivity and LoginPresenter implement the two sides.
 */
package com.dalmevex.mall.nursemallnew.activity;

import com.dalmevex.mall.nursemallnew.liuniu.activity.message.MessageSwitchBean;
import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;

public class LoginContract {


    //view对于activity中，实现
    interface View extends BaseView {
        void messageSwitchStatus(MessageSwitchBean messageSwitchBean);
    }

    //presenter相当于manager，View对象的管理
    interface Presenter extends BasePresenter<View> {
        void messageSwitchStatus();
    }
}
