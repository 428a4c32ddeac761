/*
 * Wraps the marking, exam-report, homework-statistics and wrong-question endpoints as stateless
 * static calls. Each method builds a fresh parameter map from its arguments and passes it to
 * HTTPAction with an endpoint path; the OnActionListener receives the outcome. Some list and
 * detail calls also add app_user_id from Session.getChildId() when Session.getUserType() is 0.
 * Most maps are Hashtable, so a null String or List argument throws NullPointerException at put,
 * before any request is made. The context is always cast to Activity, so any other Context throws
 * ClassCastException.
 */
package com.jallevel.newyijianpadstu.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 当前应用使用的阅卷Api
 */
public class CorrectApi {

    /**
     * Sends only exam_id, to the student-side exam endpoint; the overload that also takes class_id
     * posts to the marking-side get_correct_info path instead, so the overload chosen changes the
     * route, not just the payload.
     */
    public static void getCorrectInfo(Context context, String exam_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("exam_id",exam_id);
        // The cast is why callers must pass an Activity; an application or service context fails
        // here before anything is posted.
        HTTPAction.postAction((Activity) context,"stu/data/get_exam_bg_student",param,onActionListener);
    }

    /**
     * Sends the same keys to the same path as getCorrectInfoPost, so the two calls are
     * interchangeable.
     */
    public static void getCorrectInfo(Context context, String exam_id, String class_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("exam_id",exam_id);
        param.put("class_id",class_id);
        HTTPAction.postAction((Activity) context,"correct/correct/get_correct_info",param,onActionListener);
    }

    /**
     * Homework counterpart of the exam request above, keyed by app_task_id instead of exam_id.
     */
    public static void getWorkBgStudent(Context context, String app_task_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("app_task_id",app_task_id);
        HTTPAction.postAction((Activity) context,"stu/data/get_work_bg_student",param,onActionListener);
    }


    /**
     * Despite the get prefix, this posts to submit_correct_exam, sending one student's marked
     * items for one exam. subject_items is put into the map as the list object itself, and a null
     * list throws at put.
     */
    public static void getCorrectContext(Context context, String app_user_id,String class_id,String path,String question_exam_id,List<Map> subject_items, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("app_user_id",app_user_id);
        param.put("class_id",class_id);
        param.put("path",path);
        param.put("question_exam_id",question_exam_id);
        param.put("subject_items",subject_items);
        HTTPAction.postAction((Activity) context,"correct/correct/submit_correct_exam",param,onActionListener);
    }


    /**
     * Identifies one student's marked paper by exam, class and user id together.
     */
    public static void correctPaperRecord(Context context, String exam_id, String class_id, String user_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("exam_id",exam_id);
        param.put("class_id",class_id);
        param.put("user_id",user_id);
        HTTPAction.postAction((Activity) context,"correct/correct/correct_paper_record",param,onActionListener);
    }

    /**
     * Takes the same two keys as getAchievement but posts to a different path, so swapping the two
     * methods still compiles and sends a valid-looking request.
     */
    public static void getStatistical(Context context, String school_class_id, String question_exam_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("school_class_id",school_class_id);
        param.put("question_exam_id",question_exam_id);
        HTTPAction.postAction((Activity) context,"correct/data/get_statistical",param,onActionListener);
    }


    public static void getAchievement(Context context, String school_class_id, String question_exam_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("school_class_id",school_class_id);
        param.put("question_exam_id",question_exam_id);
        HTTPAction.postAction((Activity) context,"correct/data/get_achievement",param,onActionListener);
    }
    /**
     * Same path and keys as the three-argument getCorrectInfo.
     */
    public static void getCorrectInfoPost(Context context, String exam_id,String class_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("exam_id",exam_id);
        param.put("class_id",class_id);
        HTTPAction.postAction((Activity) context,"correct/correct/get_correct_info",param,onActionListener);
    }

    /**
     * page_id goes in as a boxed Integer (page 2 becomes Integer 2), while type is always the
     * fixed string "0".
     */
    public static void getExamDetailsStudent(Context context,int page_id, String exam_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("page_id",page_id);
        param.put("type","0");
        param.put("exam_id",exam_id);
        HTTPAction.postAction((Activity) context,"stu/data/get_exam_details_student",param,onActionListener);
    }

    /**
     * Uses the postAction overload with an explicit false flag, which the four-argument calls do
     * not pass.
     */
    public static void getUserExamPageItems(Context context,int page_id, String user_id, String exam_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("page_id",page_id);
        param.put("user_id",user_id);
        param.put("exam_id",exam_id);
        HTTPAction.postAction((Activity) context,"correct/correct/get_user_exam_page_items",param,false,onActionListener);
    }

    /**
     * Task counterpart of getUserExamPageItems: app_task_id replaces exam_id, and the path is
     * under task/ rather than correct/.
     */
    public static void getTaskUserPageItems(Context context,int page_id, String user_id, String app_task_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("page_id",page_id);
        param.put("user_id",user_id);
        param.put("app_task_id",app_task_id);
        HTTPAction.postAction((Activity) context,"task/get_task_user_page_items",param,false,onActionListener);
    }

    public static void getWorkDetailsStudent(Context context,int page_id, String app_task_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("page_id",page_id);
        param.put("type","0");
        param.put("app_task_id",app_task_id);
        // When the session user type is 0, the request is scoped with app_user_id from
        // Session.getChildId(); for any other type the key is simply absent. A null child id would
        // throw at put.
        if(Session.getUserType() == 0){
            param.put("app_user_id", Session.getChildId());
        }
        HTTPAction.postAction((Activity) context,"stu/data/get_work_details_student",param,onActionListener);
    }


    /**
     * result is an int and is boxed, while score stays a String; editCorrectWorkSubjectsItem takes
     * result as a String instead.
     */
    public static void editCorrectSubjectsItem(Context context,int result, String correct_subject_item_id, String score, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("result",result);
        param.put("score",score);
        param.put("correct_subject_item_id",correct_subject_item_id);
        HTTPAction.postAction((Activity) context,"correct/correct/edit_correct_subjects_item",param,onActionListener);
    }

    /**
     * Uses a raw Hashtable and turns pageId into text: pageId 3 is sent as "3". Every other
     * page_id in this class is sent as an Integer.
     */
    public static void getWorkExplanation(Context context, String appTaskId, int pageId, OnActionListener onActionListener){
        Map param = new Hashtable();
        param.put("app_task_id",appTaskId);
        param.put("page_id",pageId+"");
        HTTPAction.postAction((Activity) context,"correct/data/get_work_explanation",param,onActionListener);
    }

    /**
     * Both getExplain overloads post to get_explain with different keys. This one sends page_id,
     * score and correct_subject_item_id; the other sends question_exam_id, school_class_id and
     * page_id.
     */
    public static void getExplain(Context context,int page_id, String correct_subject_item_id, String score, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("page_id",page_id);
        param.put("score",score);
        param.put("correct_subject_item_id",correct_subject_item_id);
        HTTPAction.postAction((Activity) context,"correct/data/get_explain",param,onActionListener);
    }


    /**
     * Needs only question_exam_id; getWorkPage is the homework equivalent, keyed by app_task_id.
     */
    public static void getExamPage(Context context, String question_exam_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("question_exam_id",question_exam_id);
        HTTPAction.postAction((Activity) context,"correct/data/get_exam_page",param,onActionListener);
    }

    public static void getExplain(Context context,String question_exam_id, String school_class_id, int page_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("question_exam_id",question_exam_id);
        param.put("school_class_id",school_class_id);
        param.put("page_id",page_id);
        HTTPAction.postAction((Activity) context,"correct/data/get_explain",param,onActionListener);
    }

    /**
     * Scores are looked up per user and exam, so both ids are required and must be non-null.
     */
    public static void getExamAreaScore(Context context,String user_id, String exam_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("user_id",user_id);
        param.put("exam_id",exam_id);
        HTTPAction.postAction((Activity) context,"correct/correct/get_exam_area_score",param,onActionListener);
    }

    /**
     * 获取错题学生列表
     * @param context
     * @param item_id
     * @param class_id
     * @param onActionListener
     */
    public static void getErrorSubjectItemUsers(Context context,String item_id, String class_id, OnActionListener onActionListener){
        // Exam version; the homework version, getErrorWorkSubjectItemUsers, posts under
        // correct/work with work_book_subject_item_id and app_task_id.
        Map<String, Object> param = new Hashtable<>();
        param.put("item_id",item_id);
        param.put("class_id",class_id);
        HTTPAction.postAction((Activity) context,"correct/correct/get_error_subject_item_users",param,onActionListener);
    }

    /**
     * Paged query: page_no and page_size are boxed ints. The subject, date and name filters are
     * Strings and must all be non-null because the map rejects null values.
     */
    public static void getExamListStudent(Context context, int pageNo, int pageSize, String schoolSubjectsId,String beginDate,String endDate,String name, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("page_no",pageNo);
        param.put("page_size",pageSize);
        param.put("school_subjects_id",schoolSubjectsId);
        param.put("begin_date",beginDate);
        param.put("end_date",endDate);
        param.put("name",name);
        if(Session.getUserType() == 0){
            param.put("app_user_id", Session.getChildId());
        }
        // Posted with the explicit false flag, like getWorkListStudent.
        HTTPAction.postAction((Activity) context,"stu/data/get_exam_list_student",param,false,onActionListener);
    }


    public static void getWrongList(Context context, int pageNo, int pageSize, String schoolSubjectsId, String beginDate, String endDate, String name, List<String> questionTypes,List<String> labels,List<String> questionKnowledgeIds, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("page_no",pageNo);
        param.put("page_size",pageSize);
        param.put("school_subjects_id",schoolSubjectsId);
        param.put("begin_date",beginDate);
        param.put("end_date",endDate);
        param.put("name",name);
        // Null filter lists become new empty ArrayLists, because Hashtable.put rejects null. For
        // example, questionTypes == null sends question_type as an empty list instead of throwing.
        param.put("question_type",questionTypes == null ? new ArrayList<>() : questionTypes);
        param.put("label",labels == null ? new ArrayList<>() : labels);
        param.put("question_knowledge_id",questionKnowledgeIds == null ? new ArrayList<>() : questionKnowledgeIds);
        if(Session.getUserType() == 0){
            param.put("app_user_id", Session.getChildId());
        }
        // This request goes to a wrong/book path although it lives in this class; it is not posted
        // with the false flag that the two similar list queries use.
        HTTPAction.postAction((Activity) context,"wrong/book/get_wrong_list",param,onActionListener);
    }


    /**
     * Same parameters and session scoping as getExamListStudent, but for homework instead of
     * exams.
     */
    public static void getWorkListStudent(Context context, int pageNo, int pageSize, String schoolSubjectsId,String beginDate,String endDate,String name, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("page_no",pageNo);
        param.put("page_size",pageSize);
        param.put("school_subjects_id",schoolSubjectsId);
        param.put("begin_date",beginDate);
        param.put("end_date",endDate);
        param.put("name",name);
        if(Session.getUserType() == 0){
            param.put("app_user_id", Session.getChildId());
        }
        HTTPAction.postAction((Activity) context,"stu/data/get_work_list_student",param,false,onActionListener);
    }

    /**
     * Per-student statistics for an exam; the caller supplies app_user_id directly rather than
     * taking it from Session.
     */
    public static void getStudentStatistical(Context context, String question_exam_id, String app_user_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("question_exam_id",question_exam_id);
        param.put("app_user_id",app_user_id);
        HTTPAction.postAction((Activity) context,"stu/data/get_student_statistical",param,onActionListener);
    }

    public static void getStudentWorkStatistical(Context context, String app_task_id, String app_user_id, OnActionListener onActionListener){
        // The only HashMap in this class: a null app_task_id or app_user_id does not throw at put
        // and is passed on to HTTPAction as it is.
        Map<String, Object> param = new HashMap<>();
        param.put("app_task_id",app_task_id);
        param.put("app_user_id",app_user_id);
        HTTPAction.postAction((Activity) context,"stu/data/get_student_work_statistical",param,onActionListener);
    }

    public static void getWorkPage(Context context, String app_task_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("app_task_id", app_task_id);
        HTTPAction.postAction((Activity) context,"correct/data/get_work_page",param,onActionListener);
    }

    public static void getWorkStatistic(Context context, String app_task_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("app_task_id", app_task_id);
        // Passes true as the extra flag, while the other explicit-flag calls in this class mostly
        // pass false.
        HTTPAction.postAction((Activity) context,"correct/data/get_work_statistic",param,true,onActionListener);
    }

    public static void getErrorWorkSubjectItemUsers(Context context,String work_book_subject_item_id, String app_task_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("work_book_subject_item_id",work_book_subject_item_id);
        param.put("app_task_id",app_task_id);
        // Uses the correct/work path, unlike the exam version, which uses correct/correct.
        HTTPAction.postAction((Activity) context,"correct/work/get_error_subject_item_users",param,onActionListener);
    }

    /**
     * 获取作业的正确率排名
     */
    public static void getWorkAccuracyRank(Context context, String app_task_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("app_task_id",app_task_id);
        HTTPAction.postAction((Activity) context,"correct/data/get_work_accuracy_rank",param,onActionListener);
    }

    /**
     * Takes only class_id; getStudentByCode then looks up a single student within such a class.
     */
    public static void getClassStudentCode(Context context, String class_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("class_id",class_id);
        HTTPAction.postAction((Activity) context,"school/class/get_class_student_code",param,onActionListener);
    }

    /**
     * The position and page ids are all ints boxed into the map; class_id is the only String, so
     * only it can cause a null failure at put.
     */
    public static void getStudentByCode(Context context, String class_id,int x,int y, int page_id,int book_id, int section_id, int owner_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("x",x);
        param.put("y",y);
        param.put("page_id",page_id);
        param.put("book_id",book_id);
        param.put("section_id",section_id);
        param.put("owner_id",owner_id);
        param.put("class_id",class_id);
        // The only call in this class routed through postCodeAction, which receives the string
        // array {"0","9"} alongside the map.
        HTTPAction.postCodeAction((Activity) context,"school/student/get_student_by_code",param,new String[]{"0","9"},onActionListener);
    }

    public static void editCorrectWorkSubjectsItem(Context context, String correct_work_subject_item_id, String result, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("correct_work_subject_item_id",correct_work_subject_item_id);
        param.put("result",result);
        // Posted with the true flag, like getWorkStatistic.
        HTTPAction.postAction((Activity) context,"correct/work/edit_correct_work_subjects_item",param,true,onActionListener);

    }

    /**
     * 修改得分方案项的分值。
     */
    public static void editCorrectSubjectsScoreItem(Context context,String score_area_id, String score, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("score_area_id",score_area_id);
        param.put("score",score);
        // Posted with the explicit false flag.
        HTTPAction.postAction((Activity) context,"correct/correct/edit_correct_subjects_score_item",param,false,onActionListener);
    }

    /**
     * 修改批阅题目的分值。
     */
    public static void editCorrectSubjectsItemScore(Context context,String correct_subject_item_id, String score, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("score",score);
        param.put("correct_subject_item_id",correct_subject_item_id);
        HTTPAction.postAction((Activity) context,"correct/correct/edit_correct_subjects_item_score",param,onActionListener);
    }

    public static void getUserExamPageScoreItems(Context context,String exam_id, String user_id, int page_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("exam_id",exam_id);
        param.put("user_id",user_id);
        param.put("page_id",page_id);
        // page_id is the last parameter here, whereas getUserExamPageItems takes it first.
        HTTPAction.postAction((Activity) context,"correct/correct/get_user_exam_page_score_items",param,false,onActionListener);
    }

    public static void getTaskItemStudentList(Context context,String app_task_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("app_task_id",app_task_id);
        // Needs only app_task_id and posts under task/, not correct/.
        HTTPAction.postAction((Activity) context,"task/get_task_item_student_list",param,onActionListener);
    }


    /**
     * 单卷满分
     * @param context
     * @param school_class_id
     * @param app_user_id
     * @param question_exam_id
     * @param onActionListener
     */
    public static void fullMark(Context context,String school_class_id, String app_user_id, String question_exam_id, OnActionListener onActionListener){
        // Exam-level overload. Both fullMark overloads take only Strings, in different orders:
        // (school_class_id, app_user_id, question_exam_id) versus (work_book_id, app_user_id,
        // school_class_id, app_task_id). A swapped argument therefore compiles without warning.
        Map<String, Object> param = new Hashtable<>();
        param.put("school_class_id", school_class_id);
        param.put("app_user_id", app_user_id);
        param.put("question_exam_id", question_exam_id);
        HTTPAction.postAction((Activity) context,"correct/correct/full_mark",param,onActionListener);
    }

    /**
     * 满分
     * @param context
     * @param work_book_id
     * @param app_user_id
     * @param school_class_id
     * @param app_task_id
     * @param onActionListener
     */
    public static void fullMark(Context context,String work_book_id, String app_user_id, String school_class_id,String app_task_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("work_book_id", work_book_id);
        param.put("app_user_id", app_user_id);
        param.put("school_class_id", school_class_id);
        param.put("app_task_id", app_task_id);
        // The work overload posts to correct/work/full_mark; the exam overload uses
        // correct/correct/full_mark.
        HTTPAction.postAction((Activity) context,"correct/work/full_mark",param,onActionListener);
    }


    /**
     * 提交手工批阅作业
     * @param context
     * @param app_task_id
     * @param work_book_id
     * @param class_id
     * @param user_id
     * @param path
     * @param subject_items
     * @param onActionListener
     */
    public static void submitWork(Context context, String app_task_id, String work_book_id, String class_id,String user_id,String path,List<Map> subject_items, OnActionListener onActionListener){
        // Homework counterpart of getCorrectContext; it also needs app_task_id and work_book_id,
        // and it is posted with the false flag.
        Map<String, Object> param = new Hashtable<>();
        param.put("app_task_id", app_task_id);
        param.put("work_book_id", work_book_id);
        param.put("class_id", class_id);
        param.put("user_id", user_id);
        param.put("path", path);
        param.put("subject_items", subject_items);
        HTTPAction.postAction((Activity) context,"correct/work/submit_correct_work",param,false,onActionListener);

    }

    /**
     * Work counterpart of correctPaperRecord. Note the order here is work_book_id, class_id,
     * user_id, then app_task_id.
     */
    public static void correctWorkRecord(Context context,String work_book_id, String class_id, String user_id, String app_task_id, OnActionListener onActionListener){
        Map<String, Object> param = new Hashtable<>();
        param.put("work_book_id", work_book_id);
        param.put("class_id", class_id);
        param.put("user_id", user_id);
        param.put("app_task_id", app_task_id);
        HTTPAction.postAction((Activity) context,"correct/work/correct_work_record",param,onActionListener);
    }
}
