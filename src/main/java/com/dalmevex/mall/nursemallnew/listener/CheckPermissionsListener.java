/*
 * Callback for a permission check: onGranted when allowed, or onDenied with the list of refused
 * permissions.
 */
package com.dalmevex.mall.nursemallnew.listener;

import java.util.List;

public interface CheckPermissionsListener {

    /**
     * 已允许
     */
    void onGranted();

    /**
     * 被拒绝（无权限）
     * @param deniedPerms 被拒绝的集合
     */
    void onDenied(List<String> deniedPerms);
}
