/*
 * Personal certification contract. The presenter sends the real name, ID card number, mobile
 * number and two identity image files, and the View's certificate callback carries no data back.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;

import java.io.File;

/**
 *   @desc    : 个人认证
 */
public interface CertificationContract {
    interface View extends BaseView {
        /** 个人认证 */
        void certificate() ;
    }

    interface Presenter extends BasePresenter<View> {
        /** 个人认证 */
        void certificate(String realname,String idcard, String mobile, File identity_front, File identity_side);
    }
}
