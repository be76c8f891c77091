/*
 * Callback that receives a WheelView and the index of the clicked item.
 */
package com.dalmevex.mall.nursemallnew.listener;

import com.dalmevex.mall.nursemallnew.view.WheelView;

public interface OnWheelClickedListener {

    void onItemClicked(WheelView wheel, int itemIndex);
}
