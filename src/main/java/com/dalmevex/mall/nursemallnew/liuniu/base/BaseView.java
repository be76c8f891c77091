/*
 * Base view callbacks for a network error and an empty result, inherited by the contract View
 * interfaces.
 */
package com.dalmevex.mall.nursemallnew.liuniu.base;

public interface BaseView {
    void onNetError();

    void onEmpty();
}
