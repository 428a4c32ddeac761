/*
 * Posts the SMS-code, pen and report-PDF requests. Each one fills a fresh Hashtable with its
 * arguments and sends it through HTTPAction with the context cast to Activity, so nulls and
 * non-Activity contexts throw before anything is sent. Every pen request is keyed by pen_address,
 * which the server uses to recognise the pen.
 */
package com.jallevel.newyijianpadstu.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Hashtable;
import java.util.Map;

/**
 * 验证码、点阵笔绑定与连接、学情报告PDF
 */
public class CommonApi {
    /**
     * 注册验证码
     */
    public static void getPhoneCode(Context context, String phone, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // The phone number is sent unchecked; any format check is left to the caller.
        map.put("phone", phone);
        HTTPAction.postAction((Activity) context, "common/get_phone_code", map, onActionListener);
    }
    /**
     * 找回密码验证码
     */
    public static void sendFindCode(Context context, String phone, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // This has the same payload as getPhoneCode, but the send_find_code endpoint picks the
        // password-recovery code.
        map.put("phone", phone);
        HTTPAction.postAction((Activity) context, "common/send_find_code", map, onActionListener);
    }
    /**
     * 笔是否已绑定
     */
    public static void validatePenBind(Context context, String penAddress, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // Only the address is sent, and the answer says whether that pen is already bound.
        map.put("pen_address", penAddress);
        HTTPAction.postAction((Activity) context, "pen/validate_pen_bind", map, onActionListener);
    }
    /**
     * 绑定笔
     */
    public static void bindPen(Context context, String penAddress, String penName, String password, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("pen_address", penAddress);
        map.put("pen_name", penName);
        // Binding sends the name and password along with the address; all three must be non-null.
        map.put("password", password);
        HTTPAction.postAction((Activity) context, "pen/bind_pen", map, onActionListener);
    }
    /**
     * 输入密码连接笔
     */
    public static void connentionPen(Context context, String penAddress, String password, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("pen_address", penAddress);
        // Connecting sends the address and the password to the connection_pen endpoint.
        map.put("password", password);
        HTTPAction.postAction((Activity) context, "pen/connection_pen", map, onActionListener);
    }
    /**
     * 找回笔密码验证码
     */
    public static void getFindPenPasswordCode(Context context, String penAddress, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("pen_address", penAddress);
        // The recovery code is requested by pen address alone, with no phone number.
        HTTPAction.postAction((Activity) context, "pen/get_find_password_code", map, onActionListener);
    }
    /**
     * 重置笔密码
     */
    public static void resetPenPassword(Context context, String penAddress, String phoneCode, String password, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("pen_address", penAddress);
        // The code from getFindPenPasswordCode goes in as phone_code together with the new
        // password.
        map.put("phone_code", phoneCode);
        map.put("password", password);
        HTTPAction.postAction((Activity) context, "pen/reset_pen_password", map, onActionListener);
    }
    /**
     * 上传的报告PDF换成分享地址
     */
    public static void ploadStuReportPdf(Context context, String path, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // path is the location of an uploaded PDF; the server answers with a share address.
        map.put("path", path);
        HTTPAction.postAction((Activity) context, "common/upload_stu_report_pdf", map, onActionListener);
    }
}
