/*
 * Thin wrappers over android.util.Log that write only while the isDebug constant is true. The
 * one-argument methods log under the fixed TAG, and the overloads taking an object log under that
 * object's simple class name from getTag.
 */
package com.jallevel.core.common.utils;

import android.util.Log;

/**
 * <b>LogUtil</b>日志打印工具类
 * 
 */
public class LogUtil {

	private static final String TAG = "LogUtil";
	/**
	 * 是否输出日志
	 */
	private static final boolean isDebug = true;

	/**
	 * 信息日志
	 * 
	 * @param msg
	 */
	public static void i(final String msg) {
		if (isDebug)
			Log.i(TAG, msg);
	}

	/**
	 * 错误日志
	 * 
	 * @param msg
	 */
	public static void e(final String msg) {
		if (isDebug)
			Log.e(TAG, msg);
	}

	/**
	 * 调试日志
	 * 
	 * @param msg
	 */
	public static void d(final String msg) {
		if (isDebug)
			Log.d(TAG, msg);
	}

	/**
	 * 警告日志
	 * 
	 * @param msg
	 */
	public static void w(final String msg) {
		if (isDebug)
			Log.w(TAG, msg);
	}

	/**
	 * 得到ｔａｇ　标示
	 * 
	 * @return
	 */
	public static String getTag(Object obj) {
		// A null object gives an empty tag rather than an exception.
		if (obj == null) {
			return "";
		}
		String str = obj.getClass().getName();
		// Strips the package, so com.example.Foo gives Foo and a nested Outer$Inner stays
		// Outer$Inner; a name without a dot falls back to TAG.
		int indexOf = str.lastIndexOf(".");
		if (indexOf >= 0) {
			return str.substring(indexOf + 1);
		}
		return TAG;
	}

	public static void i(Object obj, String msg) {
		if (isDebug)
			Log.i(getTag(obj), msg);
	}

	public static void e(Object obj, String msg) {
		if (isDebug)
			Log.e(getTag(obj), msg);
	}

	public static void e(Object obj, String msg, Exception e) {
		if (isDebug)
			Log.e(getTag(obj), msg, e);
	}

	public static void d(Object obj, String msg) {
		if (isDebug)
			Log.d(getTag(obj), msg);
	}
}
