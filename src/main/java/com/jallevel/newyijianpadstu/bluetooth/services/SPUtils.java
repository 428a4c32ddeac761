/*
 * Stores and reads string settings in the private "pen_settings" SharedPreferences file.
 */
package com.jallevel.newyijianpadstu.bluetooth.services;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text settings kept in SharedPreferences (the saved pen "<userId>_penAddress").
 */
public class SPUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("pen_settings", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        // Values are saved with String.valueOf, so an int comes back as a String and a null is
        // stored as "null".
        sp(context).edit().putString(key, String.valueOf(value)).apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        // The default is converted to text too, or stays null, so get always returns a String or
        // null.
        return sp(context).getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
