/*
 * Callback for a load-more event raised by a swipe layout.
 */
package com.dalmevex.mall.nursemallnew.view.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
