/*
 * Gives the index header for a city-list entry from the first character of its pinyin. A letter
 * becomes uppercase, for example "beijing" gives "B". A leading "1" gives the hot label, and an
 * empty input or any other character gives the location label.
 */
package com.dalmevex.mall.nursemallnew.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

    /**
     * 获取拼音的首字母
     */
    public static String getFirstLetter(String pinyin) {
        String result = "";

        if (TextUtils.isEmpty(pinyin)) {
            result = "定位";
        } else {
            String char1 = pinyin.substring(0, 1);

            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(char1).matches()) {
                result = char1.toUpperCase();
            } else {
                if ("0".equals(char1)) {
                    result = "定位";
                } else if ("1".equals(char1)) {
                    result = "热门";
                } else {
                    result = "定位";
                }
            }

        }

        return result;
    }
}
