/*
 * Message contract. Two presenter calls fetch the system and transaction notification counts, and
 * each is answered with a MessageBean through its own View callback.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;
import com.dalmevex.mall.nursemallnew.liuniu.model.MessageBean;

/**
 *   @desc    : 消息
 */
public interface MessageContract {
    interface View extends BaseView {
        /** 系统通知数量 */
        void showSystemNotification(MessageBean message);
        /** 交易通知数量 */
        void showTransactionNotification(MessageBean message);
    }

    interface Presenter extends BasePresenter<View> {
        /** 系统通知数量 */
        void getMessageSystem();
        /** 交易通知数量 */
        void getMessageTransaction();
    }
}
