/*
 * Colours the activity's status bar from a colour resource, and does nothing below API 21.
 */
package com.jallevel.core.common.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * Colours the status bar.
 */
public class StatusBarUtil {
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // Window.setStatusBarColor only exists from API 21, so older devices keep their default
        // bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
