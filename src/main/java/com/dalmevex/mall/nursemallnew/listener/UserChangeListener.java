/*
 * Callback handed a User object through its single onUpdate method.
 */
package com.dalmevex.mall.nursemallnew.listener;

import com.dalmevex.mall.nursemallnew.model.User;

public interface UserChangeListener {
    void onUpdate(User user);
}
