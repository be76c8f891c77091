/*
 * Single-method callback, onChangeShowHigh, with no arguments and no return value.
 */
package com.dalmevex.mall.nursemallnew.listener;

public interface CityChangeListener {
    void onChangeShowHigh();
}
