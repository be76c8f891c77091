/*
 * Comment contract. The presenter loads the grade options and submits a CommentModel.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;
import com.dalmevex.mall.nursemallnew.liuniu.model.CommentGradeBean;
import com.dalmevex.mall.nursemallnew.model.CommentModel;

import java.util.List;

/**
 *   @desc    :评价
 */
public interface CommentContract {
    interface View extends BaseView {
        /** 评价内容 */
        void showCommentGradeList(List<CommentGradeBean> commentGradeBeans);
        /** 评价提交成功 */
        void commentSuccess(int code);
        /** 评价提交失败 */
        void commentError();
    }

    /**
     * The grade list comes back through showCommentGradeList. A submission ends in commentSuccess
     * with an int code or in commentError.
     */
    interface Presenter extends BasePresenter<View> {
        /** 评价内容 */
        void getCommentGradeList();
        /** 评价提交 */
        void comment(CommentModel model);
    }
}
