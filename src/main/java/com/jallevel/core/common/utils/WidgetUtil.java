/*
 * Converts dp values to whole pixels using the screen density.
 */
package com.jallevel.core.common.utils;

import android.content.Context;

/**
 * Size helpers for views.
 */
public class WidgetUtil {
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5 rather than a truncated 4.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
