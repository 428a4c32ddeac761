/*
 * Wraps endpoints for linking, listing and unlinking child accounts and for reading paged
 * messages. Each method posts a new Hashtable through HTTPAction to a parent/ or message/ path,
 * with the result going to the listener. No Session data is added, and a null argument throws at
 * put.
 */
package com.jallevel.newyijianpadstu.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Hashtable;
import java.util.Map;

public class ParentApi {
    /**
     * 添加关联学生
     * @param context
     * @param invite_code
     * @param onActionListener
     */
    public static void joinChild(Context context,String invite_code, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("invite_code",invite_code);
        HTTPAction.postAction((Activity) context,"parent/join_child",param,onActionListener);
    }

    /**
     * 获取关联学生
     * @param context
     * @param onActionListener
     */
    public static void getChildList(Context context, OnActionListener onActionListener){
        // The parameter map is empty, and the request relies on whatever identity HTTPAction
        // attaches.
        Map<String, Object> param = new Hashtable<>();
        HTTPAction.postAction((Activity) context,"parent/get_child_list",param,onActionListener);
    }

    /**
     * 删除关联学生
     * @param context
     * @param child_id
     * @param onActionListener
     */
    public static void removeChild(Context context, String child_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("child_id",child_id);
        HTTPAction.postAction((Activity) context,"parent/remove_child",param,onActionListener);
    }

    /**
     * Paging values are boxed ints, for example page 1 with size 20.
     */
    public static void getMessagePage(Context context,int page_no, int page_size, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("page_no",page_no);
        param.put("page_size",page_size);
        HTTPAction.postAction((Activity) context,"message/get_message_page",param,onActionListener);
    }

    /**
     * Marks one message read by app_message_id.
     */
    public static void readMessage(Context context,String app_message_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("app_message_id",app_message_id);
        HTTPAction.postAction((Activity) context,"message/read_message",param,onActionListener);
    }


}
