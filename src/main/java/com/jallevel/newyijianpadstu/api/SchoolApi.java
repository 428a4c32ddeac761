/*
 * Wraps the school, teacher and student endpoints as static helpers. Each method packs its
 * arguments into a Hashtable under the key names the server expects, then hands the map, a
 * relative path and the caller's listener to HTTPAction.postAction. No state is kept between
 * calls, and results reach the caller only through the listener. Every method casts its Context to
 * Activity, so callers must pass an Activity or the cast throws ClassCastException.
 */
package com.jallevel.newyijianpadstu.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class SchoolApi {
    /**
     * 根据名称，省，市获取学校列表
     */
    public static void getSchoolList(Context context, String name, String provice, String city, OnActionListener onActionListener) {
        // Hashtable rejects null keys and values, so a null name, provice or city makes put throw
        // NullPointerException before any request is sent.
        Map<String, Object> map = new Hashtable<>();
        map.put("name", name);
        map.put("province", provice);
        map.put("city", city);
        HTTPAction.postAction((Activity) context, "school/school/get_school_list", map, onActionListener);
    }
    /**
     * 根据年级，学科分页获取教辅列表
     */
    public static void getTeachAssistPage(Context context,int PageNo,int PageSize, String type, String gradeId, String subjectsId, String name, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // PageNo and PageSize are boxed to Integer here, so the paging values are stored as
        // numbers while every other value in this map is a String. Nothing here defaults or clamps
        // them, so the caller supplies valid page numbers and sizes.
        map.put("page_no",PageNo);
        map.put("page_size",PageSize);
        // type, gradeId, subjectsId and name must all be non-null, because the Hashtable cannot
        // hold a null value.
        map.put("type",type);
        map.put("grade_id",gradeId);//年级id
        map.put("school_subjects_id",subjectsId);//学科id
        map.put("name",name);
        HTTPAction.postAction((Activity) context, "school/teacher/get_teach_assist_page", map, onActionListener);
    }
    /**
     * 教辅分配的班级列表
     */
    public static void getDistributeTeachAssistList(Context context, String teachAssistId, String grade_id,String school_subjects_id,String class_name, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("teach_assist_id", teachAssistId);
        map.put("school_subjects_id", school_subjects_id);
        // The keys are put in a different order from the parameters, but only the key names matter
        // because a Hashtable keeps no insertion order.
        map.put("grade_id", grade_id);//年级id
        map.put("class_name", class_name);
        HTTPAction.postAction((Activity) context, "school/teacher/get_distribute_teach_assist_list", map, onActionListener);
    }
    /**
     * 老师添加班级
     */
    public static void addClass(Context context, List<String> stringList, String theSchoolClassId, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // The whole list object is stored as a single value under "list", and HTTPAction decides
        // how it is serialised. stringList must be non-null.
        map.put("list", stringList);
        map.put("school_class_id", theSchoolClassId);
        HTTPAction.postAction((Activity) context, "school/teacher/add_class", map, onActionListener);
    }
    /**
     * 老师移除班级
     */
    public static void removeClass(Context context, String teachAssistId, String Id, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // The class link is identified by both the teaching-assist id and the class id, so both
        // are required.
        map.put("teach_assist_id",teachAssistId);
        map.put("school_class_id",Id);
        HTTPAction.postAction((Activity) context, "school/teacher/remove_class", map, onActionListener);
    }
    /**
     * 查询老师学校信息
     */
    public static void getTeacherSchool(Context context, OnActionListener onActionListener) {
        Hashtable<String, Object> map = new Hashtable<>();
        // The request carries no parameters, but an empty map is still passed because postAction
        // takes one.
        HTTPAction.postAction((Activity) context, "school/teacher/get_teacher_school", map, onActionListener);
    }
    /**
     * 学生列表PDF
     */
    public static void getStudentListPdf(Context context, String schoolClassId, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // The PDF, serial-ordered and Excel student-list methods send this same one-key body and
        // differ only in their endpoint path.
        map.put("school_class_id",schoolClassId);
        HTTPAction.postAction((Activity) context, "school/student/get_student_list_pdf", map, onActionListener);
    }
    /**
     * 按序号获取学生列表
     */
    public static void getStudentListPageserial(Context context, String schoolClassId, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("school_class_id",schoolClassId);
        HTTPAction.postAction((Activity) context, "school/student/get_student_list_pageserial", map, onActionListener);
    }
    /**
     * 学生列表Excel
     */
    public static void getStudentListExcel(Context context, String schoolClassId, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        map.put("school_class_id",schoolClassId);
        HTTPAction.postAction((Activity) context, "school/student/get_student_list_excel", map, onActionListener);
    }

    /**
     * 修改序号
     */
    public static void modifyStudentSerialNo(Context context, String schoolClassId, String appUserId, String serialNo, OnActionListener onActionListener) {
        Map<String, Object> map = new Hashtable<>();
        // All three values are sent as Strings, and serialNo is neither parsed nor range-checked
        // before posting.
        map.put("school_class_id",schoolClassId);
        map.put("app_user_id",appUserId);
        map.put("serial_no",serialNo);
        HTTPAction.postAction((Activity) context, "school/student/modify_student_serial_no", map, onActionListener);
    }
}
