/*
 * Callback that receives whether a found update must be forced.
 */
package com.dalmevex.mall.nursemallnew.utils;

public interface UpdateCheckAllListener {
    void doUpdate(boolean isForceUpdate);
}
