/*
 * Callback that receives a WheelView along with its old and new int values.
 */
package com.dalmevex.mall.nursemallnew.listener;

import com.dalmevex.mall.nursemallnew.view.WheelView;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
