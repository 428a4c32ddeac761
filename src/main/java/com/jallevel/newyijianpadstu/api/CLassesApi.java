/*
 * Wraps the class and subject endpoints for both teachers and students, as well as the
 * uncorrected-paper and homework lists. Every method builds a fresh Hashtable, copies its
 * arguments in under the server's snake_case keys, and posts it via HTTPAction with the context
 * cast to Activity. Calls return at once and the reply arrives through the listener. Since
 * Hashtable refuses nulls, each String argument must be non-null, including optional-looking ones
 * such as name; pass "" rather than null.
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
 * 班级、学科：老师的班级与学生，学生的班级，批改与作业列表
 */
public class CLassesApi {
    /**
     * 学科列表
     */
    public static void getSubjectsList(Context context, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // An empty map is sent, so the server decides which subjects to return.
        HTTPAction.postAction((Activity) context, "school/subjects/get_subjects_list", map, onActionListener);
    }
    /**
     * 老师任教的学科列表
     */
    public static void getSubjectsListByTeacher(Context context, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // This is a separate path from get_subjects_list above, although the map is equally empty.
        HTTPAction.postAction((Activity) context, "school/teacher/get_subjects_list", map, onActionListener);
    }
    /**
     * 老师的班级列表
     */
    public static void getClassList(Context context, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // No class or teacher id is sent; the list depends on the server's side of the request.
        HTTPAction.postAction((Activity) context, "school/class/get_class_list", map, onActionListener);
    }
    /**
     * 创建班级
     */
    public static void createClass(Context context, String name, String gradeId, String schoolSubjectsId, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // All three values are required, because a null would throw in Hashtable.put.
        map.put("name", name);
        map.put("grade_id", gradeId);
        map.put("school_subjects_id", schoolSubjectsId);
        HTTPAction.postAction((Activity) context, "school/class/create_class", map, onActionListener);
    }
    /**
     * 解散班级
     */
    public static void cancelClass(Context context, String schoolClassSubjectsId, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // Cancelling uses the class-subject id, not the class id that the student calls below use.
        map.put("school_class_subjects_id", schoolClassSubjectsId);
        HTTPAction.postAction((Activity) context, "school/class/cancel_class", map, onActionListener);
    }
    /**
     * 班级学生列表
     */
    public static void getClassChild(Context context, String schoolClassId, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // Uses the plain class id, the same key as get_student_serial_no.
        map.put("school_class_id", schoolClassId);
        HTTPAction.postAction((Activity) context, "school/class/get_class_child", map, onActionListener);
    }
    /**
     * 班级学生序号
     */
    public static void getStudentSerialNo(Context context, String schoolClassId, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("school_class_id", schoolClassId);
        HTTPAction.postAction((Activity) context, "school/class/get_student_serial_no", map, onActionListener);
    }
    /**
     * 按学号邀请学生
     */
    public static void addStudent(Context context, String schoolClassId, String userNo, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("school_class_id", schoolClassId);
        // The student is found by user_no, not by app_user_id as in removeStudent.
        map.put("user_no", userNo);
        HTTPAction.postAction((Activity) context, "school/class/add_student", map, onActionListener);
    }
    /**
     * 移出学生
     */
    public static void removeStudent(Context context, String schoolClassId, List<String> appUserIds, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("school_class_id", schoolClassId);
        // The whole list goes in as one value under app_user_ids, not as one entry per id. An
        // empty list is still put and sent.
        map.put("app_user_ids", appUserIds);
        HTTPAction.postAction((Activity) context, "school/class/remove_student", map, onActionListener);
    }
    /**
     * 学生的班级列表
     */
    public static void studentGetClassList(Context context, String appUserId, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // The student calls pass app_user_id explicitly rather than taking it from the session.
        map.put("app_user_id", appUserId);
        HTTPAction.postAction((Activity) context, "school/student/get_class_list", map, onActionListener);
    }
    /**
     * 学生退出班级
     */
    public static void studentQuitClass(Context context, String schoolClassId, String appUserId, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("school_class_id", schoolClassId);
        map.put("app_user_id", appUserId);
        HTTPAction.postAction((Activity) context, "school/student/quit_class", map, onActionListener);
    }
    /**
     * 学生按邀请码加入班级
     */
    public static void joinClassByInviteNo(Context context, String inviteNo, String appUserId, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("invite_no", inviteNo);
        map.put("app_user_id", appUserId);
        // The invite number and the user id are both required keys.
        HTTPAction.postAction((Activity) context, "school/student/join_class", map, onActionListener);
    }
    /**
     * 未批改的试卷列表，type 0 全部 1 本学科
     */
    public static void getUncorrectList(Context context, String type, String schoolSubjectsId, String name, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // type is passed as the caller's string, so "0" and "1" must be given as text.
        map.put("type", type);
        map.put("school_subjects_id", schoolSubjectsId);
        // name is always put; an empty string should be used when there is no filter.
        map.put("name", name);
        HTTPAction.postAction((Activity) context, "correct/data/get_uncorrect_list", map, onActionListener);
    }
    /**
     * 一份试卷下各班未批改的考试
     */
    public static void getUncorrectExamList(Context context, String questionExamCollectId, String schoolSubjectsId, String schoolClassId, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("question_exam_collect_id", questionExamCollectId);
        // The three ids narrow the exams to one paper, subject and class.
        map.put("school_subjects_id", schoolSubjectsId);
        map.put("school_class_id", schoolClassId);
        HTTPAction.postAction((Activity) context, "correct/data/get_uncorrect_exam_list", map, onActionListener);
    }
    /**
     * 班级学科的试卷分页
     */
    public static void getSubjectsClassPage(Context context, String schoolClassId, String schoolSubjectsId, String name, int page_no, int page_size, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("school_class_id", schoolClassId);
        map.put("school_subjects_id", schoolSubjectsId);
        map.put("name", name);
        // page_no and page_size are ints, so they are autoboxed to Integer in the map rather than
        // sent as text.
        map.put("page_no", page_no);
        map.put("page_size", page_size);
        HTTPAction.postAction((Activity) context, "correct/data/get_subjects_class_page", map, onActionListener);
    }
    /**
     * 一份试卷在班级中的考试分页
     */
    public static void getClassSubjectsExamCollectPage(Context context, String schoolClassId, String schoolSubjectsId, String questionExamCollectId, String name, int page_no, int page_size, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("school_class_id", schoolClassId);
        map.put("school_subjects_id", schoolSubjectsId);
        // This adds question_exam_collect_id to the same paging keys as getSubjectsClassPage.
        map.put("question_exam_collect_id", questionExamCollectId);
        map.put("name", name);
        map.put("page_no", page_no);
        map.put("page_size", page_size);
        HTTPAction.postAction((Activity) context, "correct/data/get_class_subjects_exam_collect_page", map, onActionListener);
    }
    /**
     * 班级学科的作业分页
     */
    public static void getTaskPage(Context context, String schoolClassSubjectsId, String name, int page_no, int page_size, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // Homework paging uses the combined class-subject id instead of separate class and subject
        // ids.
        map.put("school_class_subjects_id", schoolClassSubjectsId);
        map.put("name", name);
        map.put("page_no", page_no);
        map.put("page_size", page_size);
        // This posts under task/ rather than correct/data/, like the other homework calls.
        HTTPAction.postAction((Activity) context, "task/get_task_page", map, onActionListener);
    }
}
