/*
 * Callback a header receives when a refresh starts.
 */
package com.dalmevex.mall.nursemallnew.view.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
