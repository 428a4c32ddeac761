/*
 * Static request helpers for the user's own account: reading the profile, recovering or changing
 * the password, changing the phone, editing the profile, saving child data and cancelling the
 * account. Each builds a Hashtable of fields, or for saveChild takes the caller's map, and posts
 * it through HTTPAction.postAction with the Context cast to Activity. Replies arrive only through
 * the listener.
 */
package com.jallevel.newyijianpadstu.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Hashtable;
import java.util.Map;

public class UserInfoApi {
    /**
     * 个人资料详情
     */
    public static void getUserInfo(Context context, OnActionListener onActionListener) {
        Hashtable<String, Object> map = new Hashtable<>();
        // Unlike the other calls here, this one uses the postAction overload that takes an extra
        // boolean set to false.
        HTTPAction.postAction((Activity) context, "user/get", map, false, onActionListener);
    }

    /**
     * 找回密码
     */
    public static void modifyPassword(Context context, String phone, String codeString, String passwordString, String userNo, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // The SMS code, new password, phone and user number go together in one request, and all
        // four must be non-null for the Hashtable.
        map.put("phone_code", codeString);
        map.put("password", passwordString);
        map.put("phone", phone);
        map.put("user_no", userNo);
        HTTPAction.postAction((Activity) context, "user/set_find_pwd", map, onActionListener);
    }

    /**
     * 更换手机号
     */
    public static void changePhone(Context context, String phone, String codeString, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("phone", phone);
        map.put("phone_code", codeString);
        HTTPAction.postAction((Activity) context, "user/change_phone", map, onActionListener);
    }

    /**
     * 修改密码
     */
    public static void modifyArticlePassword(Context context, String oldPassword, String newPassword, OnActionListener onActionListener){
        Map<String, Object> map = new Hashtable<>();
        // These keys are camelCase, unlike the snake_case keys used elsewhere, so the server field
        // names must match them exactly.
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        HTTPAction.postAction((Activity) context, "modifyArticlePassword", map, onActionListener);
    }

    /**
     * 修改个人资料
     */
    public static void modifyInfo(Context context, String headImg, String username, OnActionListener onActionListener){
        Map<String, Object> map = new Hashtable<>();
        map.put("head_icon", headImg);
        map.put("user_name", username);
        HTTPAction.postAction((Activity) context, "parent/modify_info", map, onActionListener);
    }

    /**
     * 保存孩子信息
     */
    public static void saveChild(Context context, Map<String,Object> map, OnActionListener onActionListener) {
        // The caller's map is posted as given, so its keys, and whether it accepts nulls, depend
        // on the map the caller built.
        HTTPAction.postAction((Activity) context, "parent/save_child", map, onActionListener);
    }

    /**
     * 注销用户
     */
    public static void cancelUser(Context context, OnActionListener onActionListener) {
        Hashtable<String, Object> map = new Hashtable<>();
        HTTPAction.postAction((Activity) context, "user/cancel_user", map, onActionListener);
    }

}
