/*
 * Callback for a refresh event raised by a swipe layout.
 */
package com.dalmevex.mall.nursemallnew.view.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
