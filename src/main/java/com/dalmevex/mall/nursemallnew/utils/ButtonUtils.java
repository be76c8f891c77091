/*
 * Throttles clicks with static state shared by all buttons.
 */
package com.dalmevex.mall.nursemallnew.utils;

/**
 * 防止按钮连续点击
 */
public final class ButtonUtils {
    private static final long DIFF = 1000;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    private ButtonUtils() {
    }

    /**
     * 同一个按钮1秒内的再次点击返回false，否则返回true（调用方在返回true时执行）
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Rejected clicks leave lastClickTime unchanged. For example, A at 0 ms passes, A at 500
        // ms is refused and A at 1200 ms passes, while B at 500 ms would pass.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < DIFF) {
            return false;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return true;
    }
}
