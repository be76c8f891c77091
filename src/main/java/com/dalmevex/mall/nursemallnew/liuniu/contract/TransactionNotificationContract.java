package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;
import com.dalmevex.mall.nursemallnew.liuniu.model.TransactionBean;

import java.util.List;

/**
 *   @desc    :交易通知
 */
public interface TransactionNotificationContract {
    interface View extends BaseView {
        /** 交易通知列表 */
        void showSuccess(List<TransactionBean> transactionBeans);
        /** 标记已读 */
        void messgaeInfo();
    }

    /**
     * The list call takes an int type and a page, while marking read takes the message id as a
     * String.
     */
    interface Presenter extends BasePresenter<View> {
        /** 交易通知列表 */
        void getTransactionNotification(int type, int page);
        /** 标记已读 */
        void messgaeInfo(String messageId);
    }
}
