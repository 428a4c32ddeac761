/*
 * Two overloads post to the same endpoint, task/get_screen_subject_list. One sends an empty map;
 * the other narrows the list with a class-subject id. Both cast the context to Activity, so
 * callers must pass an Activity.
 */
package com.jallevel.newyijianpadstu.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Hashtable;
import java.util.Map;

/**
 * AI批改的学科筛选
 */
public class AiCorrectApi {
    /**
     * 老师的学科筛选列表
     */
    public static void getScreenSubjectList(Context context, OnActionListener onActionListener) {
        // The empty map still has to be passed, because postAction takes a parameter map.
        Map<String, Object> map = new Hashtable<>();
        HTTPAction.postAction((Activity) context, "task/get_screen_subject_list", map, onActionListener);
    }
    /**
     * 班级学科的学科筛选列表
     */
    public static void getScreenSubjectList(Context context, String schoolClassSubjectsId, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // Hashtable rejects null values, so a null id throws NullPointerException here before any
        // request is made.
        map.put("school_class_subjects_id", schoolClassSubjectsId);
        HTTPAction.postAction((Activity) context, "task/get_screen_subject_list", map, onActionListener);
    }
}
