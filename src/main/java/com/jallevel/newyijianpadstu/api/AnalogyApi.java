/*
 * Wraps the analogy endpoints, which cover similar questions, their replacement and the daily,
 * weekly and monthly papers. Each method builds a fresh map, fills it from its arguments and posts
 * it through HTTPAction with the context cast to Activity. The context must therefore be an
 * Activity, and the answer arrives only through the listener. The four date-based calls also read
 * Session: when the user type is 0, they add the child id so the server knows whose papers to
 * return.
 */
package com.jallevel.newyijianpadstu.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.Session;

import java.util.Hashtable;
import java.util.Map;

/**
 * 举一反三：类题、周报与月报试卷
 */
public class AnalogyApi {
    /**
     * 错题的类题
     */
    public static void getSubject(Context context, String error_question_id, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // Every value goes into a Hashtable, so a null argument throws NullPointerException
        // instead of being sent.
        map.put("error_question_id", error_question_id);
        HTTPAction.postAction((Activity) context, "analogy/get_subject", map, onActionListener);
    }
    /**
     * 换一道类题
     */
    public static void getChangeSubject(Context context, String subject_id, String analogy_teach_subject_id, String difficulty, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("subject_id", subject_id);
        // subject_id and analogy_teach_subject_id travel together, and difficulty is sent as the
        // caller's text without any check.
        map.put("analogy_teach_subject_id", analogy_teach_subject_id);
        map.put("difficulty", difficulty);
        HTTPAction.postAction((Activity) context, "analogy/get_change_subject", map, onActionListener);
    }
    /**
     * 每日举一反三试卷
     */
    public static void getDailyPaper(Context context, String school_subjects_id, String date, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("school_subjects_id", school_subjects_id);
        map.put("date", date);
        // Only when Session.getUserType() returns 0 is app_user_id added, taken from
        // Session.getChildId(). For any other type the key is absent, not empty.
        if (Session.getUserType() == 0) {
            map.put("app_user_id", Session.getChildId());
        }
        HTTPAction.postAction((Activity) context, "analogy/get_daily_paper", map, onActionListener);
    }
    /**
     * 周报试卷
     */
    public static void getWeeklyPaper(Context context, String school_subjects_id, String date, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("school_subjects_id", school_subjects_id);
        map.put("date", date);
        // Same child-id rule as the daily paper; the request differs only in its endpoint.
        if (Session.getUserType() == 0) {
            map.put("app_user_id", Session.getChildId());
        }
        HTTPAction.postAction((Activity) context, "analogy/get_weekly_paper", map, onActionListener);
    }
    /**
     * 月报试卷
     */
    public static void getMonthlyPaper(Context context, String school_subjects_id, String date, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("school_subjects_id", school_subjects_id);
        map.put("date", date);
        // Same child-id rule again; if getChildId returned null, the Hashtable put would throw.
        if (Session.getUserType() == 0) {
            map.put("app_user_id", Session.getChildId());
        }
        HTTPAction.postAction((Activity) context, "analogy/get_monthly_paper", map, onActionListener);
    }
    /**
     * 一个月里已生成试卷的日期，type 1 周报 2 月报
     */
    public static void getPaperDate(Context context, String year, String month, String school_subjects_id, String type, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // year and month are sent as strings in whatever form the caller gives them.
        map.put("year", year);
        map.put("month", month);
        map.put("school_subjects_id", school_subjects_id);
        map.put("type", type);
        // The child-id rule applies here too, so the paper dates match the papers the three calls
        // above would fetch.
        if (Session.getUserType() == 0) {
            map.put("app_user_id", Session.getChildId());
        }
        HTTPAction.postAction((Activity) context, "analogy/get_paper_date", map, onActionListener);
    }
    /**
     * 分享试卷的地址
     */
    public static void sharePaper(Context context, String analogy_paper_id, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // Only the paper id is sent; the share address comes back in the listener's result.
        map.put("analogy_paper_id", analogy_paper_id);
        HTTPAction.postAction((Activity) context, "analogy/share_paper", map, onActionListener);
    }
}
