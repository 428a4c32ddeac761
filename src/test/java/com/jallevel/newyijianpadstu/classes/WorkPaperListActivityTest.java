/*
 * Tests the teacher's list of a class's homework tasks. The first test reaches it from a class
 * card and checks a task row's figures against the server's get_task_page answer. It also checks
 * the extras sent to the marking and report screens, the popup listing a merged task's parts, and
 * the add button's hand-off to PublishTaskActivity. The second test creates a task through the
 * server, deletes it through the confirmation dialog, and checks that the server no longer lists
 * it.
 */
package com.jallevel.newyijianpadstu.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jallevel.core.common.utils.Session;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.classes.activity.PublishTaskActivity;
import com.jallevel.newyijianpadstu.classes.activity.WorkPaperListActivity;
import com.jallevel.newyijianpadstu.report.activity.ReportFormPaperActivity;
import com.jallevel.teacher.main.activity.MainActivity;
import com.jallevel.teacher.main.correct.activity.CorrectLookActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 作业: a class's homework tasks with their figures, the merged task's parts, the hand-offs, and deleting a task. */
public class WorkPaperListActivityTest extends TeacherTestBase {

    /**
     * Returns the first task whose title equals title exactly, or null if none does.
     * deletesATaskAfterAsking relies on that null to show the task is gone.
     */
    static Map task(String csId, String title) throws Exception {
        for (Object t : (List) ((Map) post("task/get_task_page", Map.of("school_class_subjects_id", csId, "name", title))).get("result"))
            if (title.equals(((Map) t).get("title"))) return (Map) t;
        return null;
    }

    @Test
    public void tasksOfTheClassOpenFromItsCard() throws Exception {
        login("teacher1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> card(home, "三（1）班") != null);
        click(card(home, "三（1）班").findViewById(R.id.btn_classes_work));
        WorkPaperListActivity a = follow(home, WorkPaperListActivity.class);
        View row = rowWith(a, R.id.tv_title, "数学 数学同步练习");
        // The row's task is read back from the server, so the asserts compare against the same
        // figures the screen was given.
        Map figures = task("201", "数学 数学同步练习");
        DecimalFormat df = new DecimalFormat("#.#");
        assertEquals("已改作业：" + figures.get("correct_num") + "/" + figures.get("total_num"), text(row, R.id.correct_num));
        // The average goes through #.#, while the highest rate is joined as it comes.
        assertEquals("平均正确率：" + df.format(figures.get("average")) + "%", text(row, R.id.tv_average));
        assertEquals("最高正确率：" + figures.get("max_proportion") + "%", text(row, R.id.max_score));
        click(row.findViewById(R.id.btn_classes_correct));
        Map sent = (Map) sent(a, CorrectLookActivity.class);
        // This is exact map equality: the marking screen gets only these three extras, with
        // app_task_id in place of an exam id and subjectIsCheck 0.
        assertEquals(Map.of("app_task_id", "801", "subjectIsCheck", 0, "school_class_id", "101"), sent);
        click(row.findViewById(R.id.btn_classes_detail));
        sent = (Map) sent(a, ReportFormPaperActivity.class);
        assertEquals("801", sent.get("app_task_id"));
        assertEquals(0, sent.get("subjectIsCheck"));

        View merged = rowWith(a, R.id.tv_title, "合并任务");
        // line_marge opens the parts popup, which is then the latest dialog.
        click(merged.findViewById(R.id.line_marge));
        Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("任务详情", text(pop.getWindow().getDecorView(), R.id.text_class_title));
        assertEquals("数学 数学同步练习", text(pop.getWindow().getDecorView(), R.id.tv_name));
        RecyclerView parts = pop.findViewById(R.id.recy_user_list);
        // The parts list fills after the popup is shown, so the test waits for it; this merged
        // task has 2 parts.
        waitUntil(() -> parts.getChildCount() == 2);

        click(a.findViewById(R.id.float_add_work));
        // Only the started intent's target class is checked; the publishing screen is never built.
        assertEquals(PublishTaskActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletesATaskAfterAsking() throws Exception {
        login("teacher1");
        // The task is created through the server first, so the test deletes a row it made itself
        // rather than a seeded one.
        Map row = new HashMap(Map.of("work_book_id", "501", "page", List.of("5011"), "showPage", List.of("1"), "title", "删除测试任务", "school_class_id", "102",
                "school_class_subjects_id", "203", "school_subjects_id", "2", "content", "无备注说明", "start_time", "2030-01-01", "end_time", "2030-01-02"));
        post("task/create_work_task", Map.of("task_list", List.of(row), "is_merge", "0", "child_ids", List.of("2003")));
        // The session's class-subject id is set to 203, the id the task was created under, before
        // the screen opens.
        Session.setClassSubjectId("203");
        WorkPaperListActivity a = open(WorkPaperListActivity.class, Map.of("class_id", "102", "class_name", "三（2）班", "subjects_id", "2"));
        click(rowWith(a, R.id.tv_title, "删除测试任务").findViewById(R.id.text_class_delete));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除此任务，学生端也会同步删除，您是否确定删除？", shadowOf(ask).getMessage().toString());
        // The dialog's message is checked first, so the confirmation accepted here is the delete
        // question.
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // The test is done once no row carries the title and the list is not empty, so an empty
        // list during reloading cannot pass.
        waitUntil(() -> {
            for (int i = 0; i < count(a); i++) if (text(row(a, i), R.id.tv_title).equals("删除测试任务")) return false;
            return count(a) > 0;
        });
        // The server is checked too, not just the screen.
        assertTrue(task("203", "删除测试任务") == null);
    }
}
