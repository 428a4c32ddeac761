package com.jallevel.core.common.utils;

/**
 * File name helpers.
 */
public class FileUtil {

    /** The extension of a file path without the dot, "" when it has none. */
    public static String getSuffixName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
