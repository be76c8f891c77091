/*
 * Static string checks, a password rule and a clipboard copy.
 */
package com.dalmevex.mall.nursemallnew.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 字符串判断工具；null、空串和只有空白的都算空
 */
public final class StringUtils {

    public static boolean isEmpty(Object obj) {
        // Works on any object through toString, so an Integer 0 is not empty. A primitive 0 passed
        // to isNoEmpty picks the double overload instead and counts as empty.
        return obj == null || obj.toString().trim().length() == 0;
    }

    public static boolean isNoEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /** 数字不为 0 才算有值 */
    public static boolean isNoEmpty(double value) {
        return value != 0;
    }

    /** 只含数字 */
    public static boolean isNumeric(String str) {
        // The whole string must be digits: "123" is true, while "", "-1" and "1.5" are false.
        return str != null && str.matches("[0-9]+");
    }

    /** 密码：8-16位英文字母、数字或符号，至少含有两种类型 */
    public static boolean commfimPassWord(String pwd) {
        // Allows only printable ASCII without spaces, 8 to 16 chars. It then needs at least two of
        // letters, digits and other symbols: "abcd1234" passes and "abcdefgh" fails.
        if (pwd == null || !pwd.matches("[\\x21-\\x7e]{8,16}")) {
            return false;
        }
        int kinds = 0;
        if (pwd.matches(".*[A-Za-z].*")) kinds++;
        if (pwd.matches(".*[0-9].*")) kinds++;
        if (pwd.matches(".*[^A-Za-z0-9].*")) kinds++;
        return kinds >= 2;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** 复制到剪贴板 */
    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
