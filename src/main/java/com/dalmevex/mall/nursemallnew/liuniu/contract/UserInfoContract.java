/*
 * Personal info contract. The presenter edits sex and birthday, passing each as a String, and each
 * matching View callback carries no data back.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;

/**
 *   @desc    : 个人信息
 */
public interface UserInfoContract {
    interface View extends BaseView {
        /** 性别 */
        void editSex();
        /** 生日 */
        void editBirthday();
    }

    interface Presenter extends BasePresenter<View> {
        /** 性别 */
        void editSex(String sex);
        /** 生日 */
        void editBirthday(String birthday);
    }
}
