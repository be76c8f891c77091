/*
 * Colors the status bar of an Activity, or makes it transparent, through window flags and system
 * UI visibility bits. It does nothing for non-Activity contexts or before Lollipop.
 */
package com.dalmevex.mall.nursemallnew.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public final class BarUtils {
    private BarUtils() {
    }

    /**
     * color 是颜色资源；isDark 为 true 时状态栏文字用深色；showTop 为 false 时内容延伸到状态栏下面（状态栏透明）。
     */
    public static void setTranslateStatusBar(Context context, int color, boolean isDark, boolean showTop) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        // setStatusBarColor only takes effect with FLAG_TRANSLUCENT_STATUS cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (showTop) {
            window.setStatusBarColor(ContextCompat.getColor(context, color));
        } else {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Dark status bar icons need API 23, so below that isDark is ignored.
        if (isDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Replaces the whole visibility bit set, so any flags set earlier on the decor view are
        // dropped.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
