/*
 * Draws one round dot per page in a LinearLayout and recolors the dots as pages are selected. The
 * constructor builds the dots and colors them for the current page, but it does not register
 * itself. The caller must add it to the ViewPager to follow later page changes.
 */
package com.dalmevex.mall.nursemallnew.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * ViewPager 圆点指示器：在容器里放 count 个圆点，当前页高亮
 */
public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {
    private static final int COLOR_SELECTED = Color.rgb(102, 204, 204);
    private static final int COLOR_NORMAL = Color.rgb(204, 204, 204);
    private final LinearLayout dotLayout;

    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int count) {
        this.dotLayout = dotLayout;
        // Dot size is 6 dp in pixels, e.g. 12 px at density 2, with half that as left and right
        // margin, which leaves 12 px between neighboring dots.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        // Clears earlier dots so rebuilding for a new count does not stack them.
        dotLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dot.setLayoutParams(params);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            dot.setBackgroundDrawable(drawable);
            dotLayout.addView(dot);
        }
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A position outside 0 to count-1 leaves every dot in the normal color.
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            View dot = dotLayout.getChildAt(i);
            if (dot.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) dot.getBackground()).setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
