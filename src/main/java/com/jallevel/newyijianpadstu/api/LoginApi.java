/*
 * Wraps account endpoints: login, password registration, registration through WeChat or QQ, and
 * password reset. Each method copies its arguments into a Hashtable and posts it through
 * HTTPAction, with the result reported to the listener. No session data is added, and a null
 * argument throws at put. The two register overloads share one path; the social-login and reset
 * calls name the verification code key phoneCode, where register uses phone_code.
 */
package com.jallevel.newyijianpadstu.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Hashtable;
import java.util.Map;

public class LoginApi {
    /**
     * Sends the user number and password as they are, as two keys.
     */
    public static void login(Context context, String user_no, String password, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("user_no",user_no);
        param.put("password",password);
        HTTPAction.postAction((Activity) context,"user/login",param,onActionListener);
    }

    /**
     * Minimal registration; the longer overload posts to the same set_register_pwd path with
     * user_no, user_name and school_school_id added.
     */
    public static void register(Context context,String phone,String password,String phone_code,String user_type,OnActionListener onActionListener) {
        Map<String, Object> param = new Hashtable<>();
        param.put("phone",phone);
        param.put("password",password);
        param.put("phone_code",phone_code);
        param.put("user_type",user_type);
        HTTPAction.postAction((Activity) context,"user/set_register_pwd",param,onActionListener);
    }

    /**
     * All seven values are required Strings, including the school id.
     */
    public static void register(Context context, String phone, String password, String phone_code, String user_type, String user_no, String user_name, String school_school_id, OnActionListener onActionListener) {
        Map<String, Object> param = new Hashtable<>();
        param.put("phone",phone);
        param.put("password",password);
        param.put("phone_code",phone_code);
        param.put("user_type",user_type);
        param.put("user_no",user_no);
        param.put("user_name",user_name);
        param.put("school_school_id",school_school_id);
        HTTPAction.postAction((Activity) context,"user/set_register_pwd",param,onActionListener);
    }

    /**
     * Posts to a path with no slash, registerByWeChat, and keys the verification code as phoneCode
     * rather than phone_code.
     */
    public static void registerByWechat(Context context,String wx_open_id,String phone,String password,String phoneCode,String sex,String head_icon, String user_name, OnActionListener onActionListener) {
        Map<String, Object> param = new Hashtable<>();
        param.put("wx_open_id",wx_open_id);
        param.put("phone",phone);
        param.put("password",password);
        param.put("phoneCode",phoneCode);
        param.put("sex",sex);
        param.put("head_icon",head_icon);
        param.put("user_name",user_name);
        HTTPAction.postAction((Activity) context,"registerByWeChat",param,onActionListener);
    }

    /**
     * Same fields as registerByWechat, with qq_open_id in place of wx_open_id.
     */
    public static void registerByQQ(Context context,String qq_open_id,String phone,String password,String phoneCode,String sex,String head_icon, String user_name, OnActionListener onActionListener) {
        Map<String, Object> param = new Hashtable<>();
        param.put("qq_open_id",qq_open_id);
        param.put("phone",phone);
        param.put("password",password);
        param.put("phoneCode",phoneCode);
        param.put("sex",sex);
        param.put("head_icon",head_icon);
        param.put("user_name",user_name);
        HTTPAction.postAction((Activity) context,"registerByQQ",param,onActionListener);
    }




    /**
     * Uses the same phoneCode spelling as the social registrations.
     */
    public static void resetPassword(Context context,String phone,String password, String phoneCode, OnActionListener onActionListener) {
        Map<String, Object> param = new Hashtable<>();
        param.put("phone",phone);
        param.put("password",password);
        param.put("phoneCode",phoneCode);
        HTTPAction.postAction((Activity) context,"resetPassword",param,onActionListener);
    }
}
