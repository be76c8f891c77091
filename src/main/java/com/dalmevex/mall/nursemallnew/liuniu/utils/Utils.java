/*
 * Exposes the application object as a Context for code that holds none.
 */
package com.dalmevex.mall.nursemallnew.liuniu.utils;

import android.content.Context;

import com.dalmevex.mall.nursemallnew.NurseApp;

public final class Utils {
    /** 应用的 Context */
    public static Context getContext() {
        return NurseApp.getInstance();
    }
}
