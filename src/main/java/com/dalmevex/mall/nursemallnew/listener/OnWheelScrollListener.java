package com.dalmevex.mall.nursemallnew.listener;

import com.dalmevex.mall.nursemallnew.view.WheelView;

/**
 * The two calls mark the start and end of one scroll animation.
 */
public interface OnWheelScrollListener {

    /**
     * 开始滚动的动画
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 结束滚动的动画
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
