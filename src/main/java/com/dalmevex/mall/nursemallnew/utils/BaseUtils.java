/*
 * Maps a numeric level to a drawable resource id.
 */
package com.dalmevex.mall.nursemallnew.utils;

import com.dalmevex.mall.nursemallnew.R;

/**
 * 等级图标
 */
public final class BaseUtils {
    private BaseUtils() {
    }

    /**
     * 按等级选择等级图标，1-5级各有一张，其他等级用0级图标。
     */
    public static int chooseLevelImgRes(int level) {
        switch (level) {
            case 1:
                return R.drawable.level_1;
            case 2:
                return R.drawable.level_2;
            case 3:
                return R.drawable.level_3;
            case 4:
                return R.drawable.level_4;
            case 5:
                return R.drawable.level_5;
            // Any level outside 1 to 5, e.g. 0, 6 or -1, falls back to level_0.
            default:
                return R.drawable.level_0;
        }
    }
}
