package com.dalmevex.mall.nursemallnew.liuniu.contract;

import com.dalmevex.mall.nursemallnew.liuniu.base.BasePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.base.BaseView;
import com.dalmevex.mall.nursemallnew.liuniu.model.SearchAnwserRequest;
import com.dalmevex.mall.nursemallnew.model.SearchAnswerItem;

import java.util.List;

public interface SearchAnwserContract {
    /**
     * Matches for a request come back as one list through getDataSuccess.
     */
    interface View extends BaseView {
        /** 请求数据成功 */
        void getDataSuccess(List<SearchAnswerItem> bean);
    }

    /**
     * page and isFirst travel with each request alongside the search fields.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         *  请求关键字匹配数据
         * @param searchAnwserRequest
         * @param page
         * @param isFirst
         */
        void getCommercialByProfession(SearchAnwserRequest searchAnwserRequest, int page, boolean isFirst);
    }
}
