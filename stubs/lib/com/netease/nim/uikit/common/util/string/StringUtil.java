// Stand-in for the NIM UI kit's StringUtil (com.netease.nim.uikit, not served).
package com.netease.nim.uikit.common.util.string;

public class StringUtil {
    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }
}
