/*
 * Message settings contract. The presenter reads the switch states into a MessageSwitchBean and
 * changes one message type's status, passing the type and the status as Strings. The View has no
 * callback for the result of a change.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.dalmevex.mall.nursemallnew.liuniu.activity.message.MessageSwitchBean;
import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;

public interface MessageSettingContract {
    interface View extends BaseView {
        /** 消息设置状态 */
        void messageSwitchStatus(MessageSwitchBean messageSwitchBean);
    }

    interface Presenter extends BasePresenter<View> {
        /** 消息设置状态 */
        void messageSwitchStatus();
        /** 消息设置 */
        void messageSwitch(String message_type,String change_status);
    }
}
