/*
 * Static helpers over one private SharedPreferences file. Each call looks the file up again
 * through the given Context, so any Context of the app works.
 */
package com.dalmevex.mall.nursemallnew.liuniu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，与 utils.SharePreferencesUtils 同一个文件
 */
public final class PreferencesUtils {
    private static final String NAME = "nurse_share_name_";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // commit blocks until the write finishes, so the value is stored before the method
        // returns.
        sp(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return sp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }
}
