/*
 * Callback a header or footer receives when loading more starts.
 */
package com.dalmevex.mall.nursemallnew.view.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
