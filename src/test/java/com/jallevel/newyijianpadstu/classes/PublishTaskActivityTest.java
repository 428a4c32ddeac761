/*
 * Walks the publish-homework screen through building tasks and publishing them. The static helpers
 * drive its popups: pick taps an opener and then the list entry with matching text, date sets a
 * day in the picker and confirms, and page chooses a page number from a four-cell grid. The main
 * test adds a chapter task and a page-range task, merges them and publishes to every student
 * picked; the other test checks each refusal. @After deletes every task on class-subject 203 whose
 * content starts with the test prefix.
 */
package com.jallevel.newyijianpadstu.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.jallevel.core.common.utils.Session;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.classes.activity.PublishTaskActivity;
import com.jallevel.newyijianpadstu.classes.activity.SelectStudentActivity;
import com.jallevel.teacher.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** 发布作业: tasks by chapter and by pages, merged and published to the students picked. */
public class PublishTaskActivityTest extends TeacherTestBase {

    /** Taps the popup opener, then the popup's entry that reads entry. */
    static void pick(Activity a, int opener, String entry) throws InterruptedException {
        click(a.findViewById(opener));
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_work_classnote);
        // The popup's entries load asynchronously, so the tap waits for the entry to appear.
        waitUntil(() -> child(list, entry) != null);
        click(child(list, entry));
    }

    /**
     * Looks only at direct TextView children and returns the first match, or null when nothing
     * matches.
     */
    static View child(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i) instanceof TextView && text.equals(((TextView) list.getChildAt(i)).getText().toString())) return list.getChildAt(i);
        return null;
    }

    /** Picks day in the time field's picker. */
    static void date(Activity a, int field, int day) {
        click(a.findViewById(field));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(picker).getView()).updateDate(2030, 0, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Picks a page (its shown number) in the page field's grid, once the pages are loaded. */
    static void page(Activity a, int field, String page) throws InterruptedException {
        // Waits for the previous popup to close so the latest dialog below is the page grid, not a
        // stale one.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(a.findViewById(field));
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recy_clasee);
        // The lesson has exactly four pages, so the grid counts as loaded at four cells.
        waitUntil(() -> grid.getChildCount() == 4);
        for (int i = 0; i < grid.getChildCount(); i++)
            if (text(grid.getChildAt(i), R.id.btn_page).equals(page)) click(grid.getChildAt(i).findViewById(R.id.btn_page));
    }

    @After
    public void deleteTheTasksPublished() throws Exception {
        login("teacher1");
        // A page size of 100 fetches the class-subject's tasks in one call; the prefix keeps
        // seeded tasks untouched.
        for (Object t : (List) ((Map) post("task/get_task_page", Map.of("school_class_subjects_id", "203", "pageSize", 100))).get("result"))
            if (String.valueOf(((Map) t).get("content")).startsWith("发布测试")) post("task/delete_task", Map.of("task_id", ((Map) t).get("app_task_id")));
    }

    @Test
    public void publishesAChapterTaskAndAPageTaskMergedToTheStudentsPicked() throws Exception {
        login("teacher1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> card(home, "三（2）班") != null);
        click(card(home, "三（2）班").findViewById(R.id.btn_classes_send));
        PublishTaskActivity a = follow(home, PublishTaskActivity.class);
        // The subject field fills in asynchronously, and the pickers below need it.
        waitUntil(() -> text(a, R.id.publish_task_et_choose_subject).equals("数学"));

        pick(a, R.id.publish_task_ll_choose_lesson, "数学同步练习");
        pick(a, R.id.publish_task_ll_mission_type, "章节");
        click(a.findViewById(R.id.publish_task_ll_choose_knowledge));
        Dialog tree = ShadowDialog.getLatestDialog();
        RecyclerView chapters = tree.findViewById(R.id.recycler_work_classnote);
        // The tree starts with two rows; tapping the first grows it to four, and the row at index
        // 2 is the point picked.
        waitUntil(() -> chapters.getChildCount() == 2);
        click(chapters.getChildAt(0));
        waitUntil(() -> chapters.getChildCount() == 4);
        click(chapters.getChildAt(2));
        click(tree.findViewById(R.id.tv_determine));
        // Each picked point is followed by the 、 separator, even when only one is picked.
        assertEquals("乘法估算、", text(a, R.id.publish_task_et_choose_knowledge));
        date(a, R.id.task_tv_start_time, 1);
        date(a, R.id.task_tv_end_time, 5);
        ((EditText) a.findViewById(R.id.task_content)).setText("发布测试：乘法估算");
        // Adding moves the built task into the list below the form.
        click(a.findViewById(R.id.publish_task_btn_add_task));
        assertEquals(1, count(a));
        assertEquals("知识点：乘法估算", text(row(a, 0), R.id.publish_task_subtitle));
        assertEquals("任务期限：2030-01-01 ~ 2030-01-05", text(row(a, 0), R.id.publish_task_tv_time));

        pick(a, R.id.publish_task_ll_choose_task, "数学");
        pick(a, R.id.publish_task_ll_choose_lesson, "数学同步练习");
        pick(a, R.id.publish_task_ll_mission_type, "页码");
        // Pages 2 and 3 appear as the subtitle [2, 3] of the second row.
        page(a, R.id.publish_task_et_start_pageNumber, "2");
        page(a, R.id.publish_task_et_end_pageNumber, "3");
        date(a, R.id.task_tv_start_time, 2);
        date(a, R.id.task_tv_end_time, 6);
        click(a.findViewById(R.id.publish_task_btn_add_task));
        assertEquals(2, count(a));
        assertEquals("页码：[2, 3]", text(row(a, 1), R.id.publish_task_subtitle));

        click(a.findViewById(R.id.publish_task_btn_publish_task));
        // With more than one task, publishing first asks whether to merge them.
        AlertDialog merge = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要将多个任务合并成一个发布？", shadowOf(merge).getMessage().toString());
        click(merge.getButton(DialogInterface.BUTTON_POSITIVE));
        SelectStudentActivity s = follow(a, SelectStudentActivity.class);
        // The class has one student, who is then picked with select-all.
        waitUntil(() -> count(s) == 1);
        assertEquals("共1人", text(s, R.id.select_student_tv_total));
        click(s.findViewById(R.id.select_student_hshcb_select_all));
        click(s.findViewById(R.id.select_student_tv_publish));
        waitUntil(() -> a.isFinishing());
        assertEquals("✔ 发布成功", toast());

        Map task = null;
        for (Object t : (List) ((Map) post("task/get_task_page", Map.of("school_class_subjects_id", "203", "pageSize", 100))).get("result"))
            if ("发布测试：乘法估算".equals(((Map) t).get("content"))) task = (Map) t;
        assertEquals("2", task.get("task_type"));
        assertEquals(List.of("2003"), task.get("child_ids"));
        // The server holds the pages in the order [3, 2], while the row subtitle showed [2, 3].
        assertEquals(List.of(3, 2), task.get("pages"));
        // The merged task takes its start time from the first task.
        assertEquals("2030-01-01", task.get("start_time"));
    }

    @Test
    public void incompleteTasksAndAnEmptyPickAreRefused() throws Exception {
        login("teacher1");
        // Sets the session's class and class-subject ids directly, in place of going through a
        // class card.
        Session.setClassId("102");
        Session.setClassSubjectId("203");
        PublishTaskActivity a = Robolectric.buildActivity(PublishTaskActivity.class).setup().get();
        waitUntil(() -> text(a, R.id.publish_task_et_choose_subject).equals("数学"));
        click(a.findViewById(R.id.publish_task_btn_publish_task));
        // Publishing with no task added is refused.
        assertEquals("请添加任务", toast());
        click(a.findViewById(R.id.publish_task_ll_mission_type));
        // Choosing the task type before a lesson is refused.
        assertEquals("请先选择教辅", toast());
        date(a, R.id.task_tv_start_time, 5);
        date(a, R.id.task_tv_end_time, 1);
        // An end day of 1 before a start day of 5 is refused.
        assertEquals("结束时间不得小于开始时间", toast());
        click(a.findViewById(R.id.publish_task_btn_add_task));
        // The refused end day left no end time, so adding a task is refused for that reason.
        assertEquals("请选择作业结束时间", toast());
        pick(a, R.id.publish_task_ll_choose_lesson, "数学同步练习");
        pick(a, R.id.publish_task_ll_mission_type, "页码");
        page(a, R.id.publish_task_et_start_pageNumber, "3");
        page(a, R.id.publish_task_et_end_pageNumber, "2");
        // End page 2 before start page 3 is refused, and no task gets added.
        assertEquals("结束页不能小于开始页", toast());
        assertEquals(0, count(a));

        SelectStudentActivity s = open(SelectStudentActivity.class, "102");
        waitUntil(() -> count(s) == 1);
        // Publishing with nobody selected is refused and the picker stays open.
        click(s.findViewById(R.id.select_student_tv_publish));
        assertEquals("✘ 所选人数不能为空", toast());
        assertTrue(!s.isFinishing());
    }
}
