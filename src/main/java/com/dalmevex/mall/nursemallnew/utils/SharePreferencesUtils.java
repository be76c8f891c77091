/*
 * Stores and reads single values in one private preferences file owned by the app instance. One
 * generic writer dispatches on the runtime type, and one typed getter exists per supported type.
 */
package com.dalmevex.mall.nursemallnew.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalmevex.mall.nursemallnew.NurseApp;

public class SharePreferencesUtils {

    private static SharedPreferences getsharedPreferences() {
        return NurseApp.getInstance().getSharedPreferences(
                "nurse_share_name_", Context.MODE_PRIVATE);
    }


    public static void writeIn(String name, Object model) {
        SharedPreferences sharedPreferences = getsharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Only String, Integer, Long, Float and Boolean are written. Other types, or null, add
        // nothing, yet commit still runs.
        if (model instanceof String) {
            editor.putString(name, String.valueOf(model));

        } else if (model instanceof Integer) {
            editor.putInt(name, (int) model);

        } else if (model instanceof Long) {
            editor.putLong(name, (long) model);

        } else if (model instanceof Float) {
            editor.putFloat(name, (float) model);

        } else if (model instanceof Boolean) {
            editor.putBoolean(name, (boolean) model);
        }

        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // result is ignored here.
        editor.commit();
    }


    /**
     * Missing keys read as defaults: an empty string, false, or 0. A stored 0 therefore looks the
     * same as an absent key.
     */
    public static String getStringByName(String name) {
        return getsharedPreferences().getString(name, "");
    }

    public static boolean getBooleanByName(String name) {
        return getsharedPreferences().getBoolean(name, false);
    }

    public static float getFloatByName(String name) {
        return getsharedPreferences().getFloat(name, 0);
    }

    public static int getIntByName(String name) {
        return getsharedPreferences().getInt(name, 0);
    }

    public static long getLongByName(String name) {
        return getsharedPreferences().getLong(name, 0);
    }


}
