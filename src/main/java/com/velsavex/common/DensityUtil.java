/*
 * Holds a dp-to-pixel conversion that scales by the display density of the given context.
 */
package com.velsavex.common;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 尺寸换算工具
 */
public class DensityUtil {

    /**
     * dp 转 px（四舍五入）。MATCH_PARENT(-1) 和 WRAP_CONTENT(-2) 原样返回。
     */
    public static int dip2px(Context context, float dp) {
        if (dp == ViewGroup.LayoutParams.MATCH_PARENT || dp == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return (int) dp;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 33 dp at density 1.5 is 49.5, returned as 50.
        return Math.round(dp * density);
    }
}
