package com.dalmevex.mall.nursemallnew.liuniu.base;

import android.support.annotation.NonNull;

/**
 *   @desc    : Presenter基类
 */
public interface BasePresenter<T extends BaseView> {

    /**
     * 将View传递到Presenter中
     * @param view
     */
    public void attachView(@NonNull T view);

    /**
     * 从Presenter中移除View
     */
    public void detachView();
}
