package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;
import com.dalmevex.mall.nursemallnew.liuniu.model.NoticeBean;

import java.util.List;

/**
 *   @desc    : 系统通知
 */
public interface SystemNoticeContract {
    interface View extends BaseView {
        /** 系统通知列表 */
        void showSystemNotice(List<NoticeBean> noticeBeans);
        /** 标记已读 */
        void systemMessgaeInfo();
    }

    /**
     * The list call takes the notice type and marking read the message id, both as Strings.
     * Marking read reports through systemMessgaeInfo with no data.
     */
    interface Presenter extends BasePresenter<View> {
        /** 系统通知列表 */
        void getSystemNotice(String type);
        /** 标记已读 */
        void systemMessgaeInfo(String messageId);
    }
}
