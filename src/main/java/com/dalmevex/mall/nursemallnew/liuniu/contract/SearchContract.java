/*
 * Search contract. The presenter loads the hot keyword list with no arguments and passes it to the
 * View as HotProfessionBean items.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;
import com.dalmevex.mall.nursemallnew.liuniu.model.HotProfessionBean;

import java.util.List;

/**
 *   @desc    : 搜索
 */
public interface SearchContract {
    interface View extends BaseView {
        /** 搜索关键字 */
        void getHotProfessionList(List<HotProfessionBean> hotProfessionBean);
    }

    interface Presenter extends BasePresenter<View> {
        /** 搜索关键字 */
        void getHotProfessionList();
    }
}
