/*
 * Wraps Android SharedPreferences: each method opens the named file in MODE_PRIVATE, and every
 * value is stored as a String. commit, commitAll, putValue and clearAll write with the synchronous
 * Editor.commit(), while clearValue uses apply(), which writes in the background. The constants
 * are file and key names for callers to share.
 */
package com.jallevel.core.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

/**
 * SharedPreferences工具类
 */
public class ShareUtil {
    /**
     * 首次标记
     */
    public static final String FLAG_IS_FIRST = "flag_is_first";
    /**
     * 软件设置
     */
    public static final String FLAG_SETTING = "setting";
    /**
     * 个人信息模块状态标识
     */
    public static final String PER_USER_MODEL = "per_user_model";

    /**
     * 自动登陆
     */
    public static final String AUTO_LOGIN = "auto_login";

    /**
     * 用户手机号
     */
    public static final String USER_PHONE = "phone";
    /**
     * 用户类型
     */
    public static final String USER_TYPE = "usertype";
    /**
     * 用户令牌
     */
    public static final String USER_TOKEN = "token";

    /**
     * 用户密码
     */
    public static final String USER_PASSWORD = "password";
    /**
     * 用户编号
     */
    public static final String USER_NO = "no";
    /**
     * openId
     */
    public static final String USER_OPENID = "openId";
    /**
     * name
     */
    public static final String USER_NAME = "name";
    /**
     * isOpenNotify
     */
    public static final String ISOPENNOTISY = "is_open_notify";
    public static final String ISSTUDENT = "is_student";

    /**
     * 保存键值到SharedPreferences
     *
     * @param fileName
     *            文件名
     * @param key
     * @param value
     */
    public static void commit(Context context, String fileName, String[] key, String[] value) {
        // Keys and values are paired by index, so value must be at least as long as key; extra
        // values are ignored. All pairs go into one editor and are written together.
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        for (int i = 0, len = key.length; i < len; i++) {
            editor.putString(key[i], value[i]);
        }
        editor.commit();
    }

    /**
     * 从SharedPreferences获取所有数据
     *
     * @param context
     * @param fileName
     *            文件名
     * @return Map
     */
    public static Map<String, ?> getValue(Context context, String fileName) {

        SharedPreferences sharePre = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

        // Returns every entry of the file; a file that was never written gives an empty map.
        return sharePre.getAll();
    }

    /**
     * 保存键值到SharedPreferences
     *
     * @param fileName
     *            文件名
     * @param map
     *            key-value
     */
    public static void commitAll(Context context, String fileName, Map<?, ?> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // Keys and values become text through String.valueOf, so a null value is stored as the
            // text "null" and numbers lose their type.
            editor.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        editor.commit();
    }

    /**
     * 从SharedPreferences获取键值
     *
     * @param fileName
     *            文件名
     * @param key
     * @return String
     */
    public static String getValue(Context context, String fileName, String key) {
        if (context == null) {
            Log.i("contextget", "context.................................");
        }
        SharedPreferences sharePre = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

        // Returns null when the key is absent.
        return sharePre.getString(key, null);
    }

    /**
     * 清空所有缓存数据
     *
     * @param fileName
     *            文件名
     */
    public static void clearAll(Context context, String fileName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Removes every key in the file, not just the user's entries.
        sharedPreferences.edit().clear().commit();
    }

    /**
     * 清空指定key对应值
     *
     * @param fileName
     *            文件名
     * @param key
     */
    public static void clearValue(Context context, String fileName, String key) {
        SharedPreferences sharePre = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // apply() returns before the disk write finishes, unlike the other writers here.
        sharePre.edit().remove(key).apply();
    }

    /**
     * 存值
     *
     * @param context
     * @param file
     * @param key
     * @param value
     */
    public static void putValue(Context context, String file, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
        editor.putString(key, value);
        // commit() blocks until the write completes and returns a success flag, which is ignored
        // here.
        editor.commit();// 提交修改
    }
}
