/*
 * Date helpers. dateToString builds a new SimpleDateFormat in the default locale on each call, so
 * no formatter is shared between threads.
 */
package com.dalmevex.mall.nursemallnew.liuniu.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static long date2Millis(Date date) {
        return date.getTime();
    }
}
