/*
 * Wraps the wrong-question book endpoints: reading wrong items and their filter attributes,
 * building a practice paper from chosen items, and listing, fetching, marking and deleting those
 * papers. Each method fills a fresh Hashtable and posts it under a wrong/book path through
 * HTTPAction, which reports to the listener; nothing is kept between calls. Five of the nine
 * methods add app_user_id from Session.getChildId() when Session.getUserType() is 0. The paper
 * fetch, mark and delete calls send only their own keys. Null String or List arguments throw at
 * put.
 */
package com.jallevel.newyijianpadstu.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.Session;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ErrorBookApi {

    /**
     * Filters by subject_id and teach_assist_id; both must be non-null.
     */
    public static void get_wrong_question_item(Context context,String subject_id, String teach_assist_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("subject_id", subject_id);
        param.put("teach_assist_id", teach_assist_id);
        // The user-type check adds app_user_id only for type 0, so other users' requests carry no
        // such key.
        if (Session.getUserType() == 0) {
            param.put("app_user_id", Session.getChildId());
        }
        HTTPAction.postAction((Activity) context,"wrong/book/get_wrong_question_item",param,onActionListener);
    }

    /**
     * Returns the attributes used as filters for one subject; it has the same session scoping as
     * the item queries.
     */
    public static void getWrongItemAttribute(Context context,String school_subjects_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("school_subjects_id", school_subjects_id);
        if (Session.getUserType() == 0) {
            param.put("app_user_id", Session.getChildId());
        }
        HTTPAction.postAction((Activity) context,"wrong/book/get_wrong_item_attribute",param,onActionListener);
    }

    /**
     * 获取错题列表
     * @param context
     * @param wrong_subject_list
     * @param onActionListener
     */
    public static void getWrongQuestionItemList(Context context,List<Map> wrong_subject_list, OnActionListener onActionListener){
        // The list of subject Maps is stored as is; an empty list is sent as an empty list, while
        // null throws at put.
        Map<String, Object> param = new Hashtable<>();
        param.put("wrong_subject_list", wrong_subject_list);
        if (Session.getUserType() == 0) {
            param.put("app_user_id", Session.getChildId());
        }
        HTTPAction.postAction((Activity) context,"wrong/book/get_wrong_question_item_list",param,onActionListener);
    }

    /**
     * thumb and qr_code are required Strings here, because the Hashtable rejects null. The same
     * qr_code can later be passed to getPaperItemByqrcode.
     */
    public static void createPaper(Context context,String title, String school_subjects_id, List<Map> wrong_subject_item_list,String thumb,String qr_code, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("title", title);
        param.put("school_subjects_id", school_subjects_id);
        param.put("wrong_subject_item_list", wrong_subject_item_list);
        param.put("thumb", thumb);
        param.put("qr_code", qr_code);
        if (Session.getUserType() == 0) {
            param.put("app_user_id", Session.getChildId());
        }
        HTTPAction.postAction((Activity) context,"wrong/book/create_paper",param,onActionListener);
    }

    /**
     * is_correct and title are Strings while the paging values are boxed ints; each filter must be
     * non-null.
     */
    public static void getPaperPage(Context context,int page_no, int page_size, String school_subjects_id, String begin_date, String end_date, String is_correct, String title, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("page_no", page_no);
        param.put("page_size", page_size);
        param.put("school_subjects_id", school_subjects_id);
        param.put("begin_date", begin_date);
        param.put("end_date", end_date);
        param.put("is_correct", is_correct);
        param.put("title", title);
        if (Session.getUserType() == 0) {
            param.put("app_user_id", Session.getChildId());
        }
        HTTPAction.postAction((Activity) context,"wrong/book/get_paper_page",param,onActionListener);
    }

    /**
     * Fetches a paper by id and adds no session scoping.
     */
    public static void getPaperItem(Context context,String app_paper_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("app_paper_id", app_paper_id);
        HTTPAction.postAction((Activity) context,"wrong/book/get_paper_item",param,onActionListener);
    }
    /**
     * Posts to the same get_paper_item path as getPaperItem but sends qr_code in place of
     * app_paper_id, so the server tells the two lookups apart by which key is present.
     */
    public static void getPaperItemByqrcode(Context context,String qr_code, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("qr_code", qr_code);
        HTTPAction.postAction((Activity) context,"wrong/book/get_paper_item",param,onActionListener);
    }

    /**
     * Sends the marked item list for one paper in a single request.
     */
    public static void correctPaper(Context context, String app_paper_id,List<Map> subject_item_list,OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("app_paper_id", app_paper_id);
        param.put("subject_item_list", subject_item_list);
        HTTPAction.postAction((Activity) context,"wrong/book/correct_paper",param,onActionListener);
    }

    /**
     * Deletes several papers at once; an empty list is still posted, while a null list throws at
     * put.
     */
    public static void deletePaper(Context context, List<String> paper_ids, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("paper_ids", paper_ids);
        HTTPAction.postAction((Activity) context,"wrong/book/delete_paper",param,onActionListener);
    }


}
