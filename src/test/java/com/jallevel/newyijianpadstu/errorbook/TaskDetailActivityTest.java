/*
 * Opens the task detail screen and checks its title, its date-range line and what a tap on its
 * main layout does. Task 802 is taken as student1's work list reports it. That task is marked, so
 * the tap starts CorrectLookActivity with the task id and a subjectIsCheck of 0. Task 801 is given
 * as student3 with an empty correct_work_id, and the tap only raises the not-marked toast.
 */
package com.jallevel.newyijianpadstu.errorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jallevel.newyijianpadstu.correct.activity.CorrectLookActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class TaskDetailActivityTest extends ErrorBookTestBase {

    @Test
    public void showsAMarkedTaskAndOpensItsResult() throws Exception {
        login("student1");
        Map task = null;
        // Task 802 has to be among the first 20 rows of student1's work list; otherwise task stays
        // null when the screen is opened.
        for (Object o : (List) ((Map) post("stu/data/get_work_list_student", Map.of("page_no", 1, "page_size", 20))).get("result")) {
            if ("802".equals(((Map) o).get("app_task_id"))) task = (Map) o;
        }
        TaskDetailActivity a = open(TaskDetailActivity.class, task);
        waitUntil(() -> a.tvContentTitle.getText().length() > 0);
        assertEquals("语文 语文阅读训练", a.tvContentTitle.getText().toString());
        // The actual text is passed as the failure message; the pattern wants two yyyy-MM-dd dates
        // joined by " ~ " after the label.
        assertTrue(a.tvTime.getText().toString(), a.tvTime.getText().toString().matches("任务期限：\\d{4}-\\d\\d-\\d\\d ~ \\d{4}-\\d\\d-\\d\\d"));

        a.constraintLayout.performClick();
        Intent look = shadowOf(a).getNextStartedActivity();
        assertEquals(CorrectLookActivity.class.getName(), look.getComponent().getClassName());
        // data(look) turns the started intent's payload into a map, which must hold exactly the
        // task id and a zero subjectIsCheck.
        assertEquals(Map.of("app_task_id", "802", "subjectIsCheck", 0), data(look));
    }

    @Test
    public void anUnmarkedTaskSaysSo() throws Exception {
        login("student3");
        // An empty correct_work_id is what makes this task count as not yet marked for the tap
        // below.
        TaskDetailActivity a = open(TaskDetailActivity.class, Map.of("app_task_id", "801", "correct_work_id", ""));
        waitUntil(() -> a.tvContentTitle.getText().length() > 0);
        a.constraintLayout.performClick();
        assertEquals("该任务未批改完成", ShadowToast.getTextOfLatestToast());
    }
}
