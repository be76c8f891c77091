/*
 * Formats a millisecond timestamp in the device's default time zone as a Chinese AM or PM word,
 * then hour and minute on the 12-hour clock.
 */
package com.dalmevex.mall.nursemallnew.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimeUtils {


    public static String transForDate(long ms) {
        String time = "";

        GregorianCalendar curDate = new GregorianCalendar();
        curDate.setTimeInMillis(ms);
        int hour = curDate.get(Calendar.HOUR);
        int minute = curDate.get(Calendar.MINUTE);
        int timeOrder = curDate.get(Calendar.AM_PM);

        // AM_PM is 1 for afternoon, so, for example, 15:20 gives the afternoon word followed by
        // 3:20.
        if (timeOrder == 1) {
            time += "下午" + " ";
        } else {
            time += "上午" + " ";
        }
        time += hour + ":";

        return time + minute;
    }


}
