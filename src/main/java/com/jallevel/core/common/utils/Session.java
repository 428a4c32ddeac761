/*
 * Holds process-wide session data in a static Hashtable keyed by strings. The logged-in user's
 * record is a Map stored under SESSION_USER and the selected child's under CURRENT_CHILD; getters
 * read single fields from these maps as trimmed text, and setters change the stored map in place.
 * getUserInfo fetches the user through UserInfoApi, replaces the SESSION_USER entry, persists it
 * as JSON through ShareUtil, then passes the result to the caller's callback.
 */
package com.jallevel.core.common.utils;

import android.content.Context;

import com.jallevel.core.common.application.HSHApplication;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.newyijianpadstu.api.UserInfoApi;

import java.util.Hashtable;
import java.util.Map;

/**
 * session管理类
 */
public class Session {

    /**
     * User type codes returned by getUserType; 0 is also its fallback when no user is stored.
     */
    public static final int USER_TYPE_PARENT = 0;//家长

    public static final int USER_TYPE_CHILD = 1;//学生

    public static final int USER_TYPE_TEACHER = 2;//老师

    // 所有的session集合
    private static Map session = new Hashtable();
    // 登录人session
    public static String SESSION_USER = "session_user";

    /**
     * Session key for the currently selected child's record.
     */
    public static String CURRENT_CHILD = "current_child";

    /**
     * Hashtable rejects null, so a null key or value throws NullPointerException; use remove to
     * clear an entry.
     */
    public static void put(String key, Object value) {
        session.put(key, value);
    }

    public static void remove(String key) {
        session.remove(key);
    }

    public static Object get(String key) {
        return session.get(key);
    }

    public static String getUserNo(){
        Map map = (Map) get(SESSION_USER);
        // Each user getter follows this pattern: a missing or empty user map gives the default,
        // otherwise the named field is read through StringUtil.getTrim.
        return map == null || map.size() == 0 ? "" : StringUtil.getTrim(map.get("user_no"));
    }

    public static String getUserPhone(){
        Map map = (Map) get(SESSION_USER);
        return map == null || map.size() == 0 ? "" : StringUtil.getTrim(map.get("phone"));
    }

    public static void setUserPhone(String phone) {
        Map map = (Map) get(SESSION_USER);
        // Changes the map held in the session, so later getters see it; nothing happens when no
        // user is stored, and the change is not persisted to SharedPreferences.
        if(map != null)
            map.put("phone", phone);
    }

    public static int getUserType(){
        Map map = (Map) get(SESSION_USER);
        // The stored user_type must be integer text: "2" gives USER_TYPE_TEACHER, while text that
        // does not parse throws NumberFormatException.
        return map == null || map.size() == 0 ? USER_TYPE_PARENT : Integer.parseInt(StringUtil.getTrim(map.get("user_type")));
    }

    public static String getUserName(){
        Map map = (Map) get(SESSION_USER);
        return map == null || map.size() == 0 ? "" : StringUtil.getTrim(map.get("user_name"));
    }

    public static String getUserId(){
        Map map = (Map) get(SESSION_USER);
        return map == null || map.size() == 0 ? "" : StringUtil.getTrim(map.get("app_user_id"));
    }

    public static String getUserToken(){
        Map map = (Map) get(SESSION_USER);
        return map == null || map.size() == 0 ? "" : StringUtil.getTrim(map.get("token"));
    }

    public static String getUserHeadIcon(){
        Map map = (Map) get(SESSION_USER);
        return map == null || map.size() == 0 ? "" : StringUtil.getTrim(map.get("head_icon"));
    }

    public static void setClassSubjectId(String class_subject_id){
        Map map = (Map) get(SESSION_USER);
        if (map != null)
            map.put("school_class_subjects_id", class_subject_id);
    }

    public static String getClassSubjectId(){
        Map map = (Map) get(SESSION_USER);
        return map == null || map.size() == 0 ? "" : StringUtil.getTrim(map.get("school_class_subjects_id"));
    }

    public static void setClassId(String class_subject_id){
        Map map = (Map) get(SESSION_USER);
        if (map != null)
            map.put("school_class_id", class_subject_id);
    }

    public static String getClassId(){
        Map map = (Map) get(SESSION_USER);
        return map == null || map.size() == 0 ? "" : StringUtil.getTrim(map.get("school_class_id"));
    }

    public static void setSchoolName(String schoolname){
        Map map = (Map) get(SESSION_USER);
        if (map != null)
            map.put("school_name", schoolname);
    }

    public static String getSchoolName(){
        Map map = (Map) get(SESSION_USER);
        return map == null || map.size() == 0 ? "" : StringUtil.getTrim(map.get("school_name"));
    }

    public static int getUserSex() {
        Map map = (Map) get(SESSION_USER);
        // The default 1 applies only when no user is stored; otherwise sex must be integer text.
        return map == null || map.size() == 0 ? 1 : Integer.parseInt(StringUtil.getTrim(map.get("sex")));
    }

    public static String getChildName() {
        Map map = (Map) get(CURRENT_CHILD);
        return map == null || map.size() == 0 ? "" : StringUtil.getTrim(map != null ? map.get("user_name") : "");
    }

    public static String getChildCoinNum() {
        Map map = (Map) get(CURRENT_CHILD);
        return map == null || map.size() == 0 ? "" : StringUtil.getTrim(map != null ? map.get("coin_num") : "");
    }

    public static String getChildHeadIcon() {
        Map map = (Map) get(CURRENT_CHILD);
        // Unlike getChildName and getChildId, an empty child map is not special-cased here; the
        // field is simply looked up.
        return StringUtil.getTrim(map == null ? "" : map.get("head_icon"));
    }

    public static String getChildId(){
        Map map = (Map) get(CURRENT_CHILD);
        return map == null || map.size() == 0 ? "" : StringUtil.getTrim(map != null ? map.get("app_user_id") : "");
    }

    public static String getChildPhone(){
        Map map = (Map) get(CURRENT_CHILD);
        return StringUtil.getTrim(map == null ? "" : map.get("phone"));
    }

    public static void getUserInfo(Context context,  final Callback callback){
        // Only onSuccess is overridden, so the callback is reached only after a successful fetch,
        // and retVal must be a Map.
        UserInfoApi.getUserInfo(context, new OnActionListener() {
            @Override
            public void onSuccess(String action, Object retVal) {
                Map map = (Map) retVal;
                Session.put(Session.SESSION_USER, map);
                // Persists the record in the preferences file named SESSION_USER under the same
                // key, using the application instance instead of the passed context.
                ShareUtil.putValue(HSHApplication.instance(), SESSION_USER, SESSION_USER,
                        JSONUtil.toJSONString(map));
                callback.onCallback(retVal);
            }

        });
    }
}
