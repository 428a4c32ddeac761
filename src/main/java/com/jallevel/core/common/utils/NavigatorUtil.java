package com.jallevel.core.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.newyijianpadstu.main.activity.MainActivity;

import java.util.Hashtable;
import java.util.Map;

/**
 * <b>NavigatorUtil</b>界面导航工具类,用于手动打开界面,重新启动界面及退出登录
 * 
 */
public class NavigatorUtil {

	/**
	 * 回调
	 */
	public static Callback callback;

	/**
	 * 手动打开界面
	 * 
	 * @param context 上下文对象
	 * @param targetClass 目标界面类
	 */
	public static void openActivity(Context context, Class<?> targetClass) {
		// No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity.
		Intent intent = new Intent(context, targetClass);
		context.startActivity(intent);
	}

	/**
	 * 手动打开界面,含有回调
	 * 
	 * @param context 上下文对象
	 * @param targetClass 目标界面类
	 * @param callback 回调
	 */
	public static void openActivity(Context context, Class<?> targetClass, Callback callback) {
		// A single shared slot: each call with a callback overwrites the last one, and calls
		// without one leave it unchanged.
		NavigatorUtil.callback = callback;
		Intent intent = new Intent(context, targetClass);
		context.startActivity(intent);
	}
	
	/**
	 * 手动打开界面,含有数据
	 * 
	 * @param context 上下文对象
	 * @param targetClass 目标界面类
	 * @param data 传递的数据
	 */
	public static void openActivity(Context context, Class<?> targetClass, Object data) {
		Map map = new Hashtable();
		// Hashtable rejects null values, so null data throws NullPointerException.
		map.put("data", data);
		Intent intent = new Intent(context, targetClass);
		Bundle bundle = new Bundle();
		// The target receives JSON text {"data": ...} under the "data" key, not the object.
		// Default fastjson features apply here, so repeated references may appear as "$ref".
		bundle.putString("data", JSON.toJSONString(map));
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 手动打开界面,含有数据和回调
	 * 
	 * @param context 上下文对象
	 * @param targetClass 目标界面类
	 * @param data 传递的数据
	 * @param callback 回调
	 */
	public static void openActivity(Context context, Class<?> targetClass, Object data,
			Callback callback) {
		NavigatorUtil.callback = callback;
		Map map = new Hashtable();
		map.put("data", data);
		Intent intent = new Intent(context, targetClass);
		Bundle bundle = new Bundle();
		bundle.putString("data", JSON.toJSONString(map));
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 销毁所有界面,手动打开目标界面
	 * 
	 * @param context 上下文对象
	 * @param targetClass 目标界面类
	 */
	public static void reLaunch(Context context, Class<?> targetClass) {
		Intent intent = new Intent(context, targetClass);
		// Clears every activity in the task and starts the target as the new root. NEW_TASK also
		// allows a non-Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/**
	 * 退出登录
	 * 
	 * @param context 上下文对象
	 */
	public static void Logout(Context context) {
		Session.remove(Session.SESSION_USER);
		ShareUtil.clearValue(context, "openId", "openId");
		// Read before its key is cleared below. The saved password is removed only when this is
		// exactly "false", so otherwise it survives logout.
		String auto_login = StringUtil.getTrim(ShareUtil.getValue(context, "auto_login", "auto_login"));
		if (auto_login.equals("false")) {
			ShareUtil.clearValue(context, "password", "password");
		}
		ShareUtil.clearValue(context, "auto_login", "auto_login");
		ShareUtil.clearAll(context, Session.SESSION_USER);
		// Runs last, so stored values are cleared before MainActivity starts.
		reLaunch(context, MainActivity.class);
	}
}
