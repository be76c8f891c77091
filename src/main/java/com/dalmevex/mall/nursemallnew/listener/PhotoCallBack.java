/*
 * Photo result callback: a path string on success, nothing on failure.
 */
package com.dalmevex.mall.nursemallnew.listener;

public interface PhotoCallBack {
    void onSuccess(String path);

    void onFailure();
}
