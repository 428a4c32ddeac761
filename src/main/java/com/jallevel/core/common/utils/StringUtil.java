package com.jallevel.core.common.utils;

/**
 * Text helpers for values read from the server's maps (which may be null) and from views.
 */
public class StringUtil {

    /** "" for null, else the value's text. */
    public static String getString(Object value) {
        return value == null ? "" : value.toString();
    }

    /** "" for null, else the value's text without leading and trailing blanks. */
    public static String getTrim(Object value) {
        return getString(value).trim();
    }

    /** True for null, blank or "null". */
    public static boolean isNull(String value) {
        return value == null || value.trim().equals("") || value.trim().equals("null");
    }

    /** The value as an int (a decimal is cut), 0 when it is blank or not a number. */
    public static int toInt(Object value) {
        try {
            return (int) Double.parseDouble(getTrim(value));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The value as a float, 0 when it is blank or not a number. */
    public static float toFloat(Object value) {
        try {
            return Float.parseFloat(getTrim(value));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The text cut to max characters, with "..." when it was longer. */
    public static String getLengthText(String text, int max) {
        text = getString(text);
        return text.length() > max ? text.substring(0, max) + "..." : text;
    }

    /** The last n characters of the text. */
    public static String getEndText(String text, int n) {
        text = getString(text);
        return text.length() > n ? text.substring(text.length() - n) : text;
    }

    /** A stored relative path as a URL on the server, under folder; a full URL stays as it is. */
    public static String getHttp(String path, String folder) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return AssetsUtil.getValueOfKey("app.config", "server_address") + folder + path;
    }
}
