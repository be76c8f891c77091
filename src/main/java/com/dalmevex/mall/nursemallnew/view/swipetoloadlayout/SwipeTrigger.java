/*
 * Stages of a swipe gesture that a header or footer reacts to.
 */
package com.dalmevex.mall.nursemallnew.view.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    /**
     * y is the scrolled distance in pixels, and isComplete is true after loading finishes.
     */
    void onMove(int y, boolean isComplete, boolean automatic);
    void onRelease();

    void onComplete();

    void onReset();

}
