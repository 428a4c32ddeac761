/*
 * Two static request helpers. One fetches a homework task's details by task id and correction id,
 * and the other posts an empty body to read the unread-message count. Both build a Hashtable and
 * post it through HTTPAction.
 */
package com.jallevel.newyijianpadstu.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Hashtable;
import java.util.Map;

public class TaskApi {
    /**
     * 学生查看作业详情
     */
    public static void getWorkTaskDetailsStudent(Context context, String appTaskId,String correctWorkId, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // Both ids are required, because a null for either makes Hashtable.put throw
        // NullPointerException.
        map.put("app_task_id", appTaskId);
        map.put("correct_work_id", correctWorkId);
        HTTPAction.postAction((Activity) context, "stu/data/get_work_task_details_student", map, onActionListener);
    }
    /**
     * 获取消息未读数
     */
    public static void getChildTaskNewsCount(Context context,  OnActionListener onActionListener) {
        Hashtable<String, Object> map = new Hashtable<>();
        HTTPAction.postAction((Activity) context, "message/unread_message", map, onActionListener);
    }
}
