/*
 * Forwards toast text to the application object's showToast, so callers need no Context.
 */
package com.dalmevex.mall.nursemallnew.liuniu.utils;

import com.dalmevex.mall.nursemallnew.NurseApp;

public final class ToastUtils {
    /** 与 BaseActivity.showToast 相同：应用级 Toast，空文字不显示 */
    public static void showShortToast(String text) {
        NurseApp.getInstance().showToast(text);
    }
}
