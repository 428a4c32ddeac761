/*
 * Fetches the tutorial list and the common-problem list. Each method posts an empty Hashtable to
 * its base/ path through HTTPAction, and the two differ only in that path. Each needs an Activity
 * as its Context.
 */
package com.jallevel.newyijianpadstu.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Hashtable;

public class TutorialsApi {
    /**
     * 查询使用教程列表
     */
    public static void getUsingTutorials(Context context, OnActionListener onActionListener) {
        Hashtable<String, Object> map = new Hashtable<>();
        HTTPAction.postAction((Activity) context, "base/get_tutorial_list", map, onActionListener);
    }
    /**
     * 查询常见问题列表
     */
    public static void getCommonProblem(Context context, OnActionListener onActionListener) {
        Hashtable<String, Object> map = new Hashtable<>();
        HTTPAction.postAction((Activity) context, "base/get_problem_list", map, onActionListener);
    }
}
