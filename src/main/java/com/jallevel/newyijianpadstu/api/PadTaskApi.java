/*
 * Wraps the endpoints used to pick teaching-assistant workbooks and pages and to create or delete
 * work tasks from them. Each method fills a new Hashtable from its arguments and posts it through
 * HTTPAction to the task/ paths, with the result going to the listener. The class keeps no state
 * and never reads Session. Null arguments throw at put.
 */
package com.jallevel.newyijianpadstu.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 平板截屏做作业Api
 */
public class PadTaskApi {

    /**
     * Lists workbooks for one class and subject; both ids are required.
     */
    public static void getScreenTeachAssistList(Context context, String school_class_id, String school_subjects_id, OnActionListener onActionListener) {
        Map<String, Object> param = new Hashtable<>();
        param.put("school_class_id", school_class_id);
        param.put("school_subjects_id", school_subjects_id);
        HTTPAction.postAction((Activity) context, "task/get_screen_teach_assist_list", param, onActionListener);
    }

    /**
     * The chapter and page-list calls each take only work_book_id, which is usually taken from the
     * list this method returns.
     */
    public static void getTeachAssistTotalChapter(Context context, String work_book_id, OnActionListener onActionListener) {
        Map<String, Object> param = new Hashtable<>();
        param.put("work_book_id", work_book_id);
        HTTPAction.postAction((Activity) context, "task/get_teach_assist_total_chapter", param, onActionListener);
    }

    public static void getScreenTeachAssistPageList(Context context, String work_book_id, OnActionListener onActionListener) {
        Map<String, Object> param = new Hashtable<>();
        param.put("work_book_id", work_book_id);
        HTTPAction.postAction((Activity) context, "task/get_screen_teach_assist_page_list", param, onActionListener);
    }

    /**
     * task_list and child_ids are raw Lists stored as they are. is_merge is a String, not a
     * boolean.
     */
    public static void createWorkTask(Context context, List task_list, String is_merge, List child_ids, OnActionListener onActionListener) {
        Map<String, Object> param = new Hashtable<>();
        param.put("task_list", task_list);
        param.put("is_merge", is_merge);
        param.put("child_ids", child_ids);
        HTTPAction.postAction((Activity) context, "task/create_work_task", param, onActionListener);
    }

    /**
     * Deletes one task by its id.
     */
    public static void deleteTask(Context context, String task_id, OnActionListener onActionListener) {
        Map<String, Object> param = new Hashtable<>();
        param.put("task_id", task_id);
        HTTPAction.postAction((Activity) context, "task/delete_task", param, onActionListener);
    }


}
