/*
 * Exercises the pen-marking screen against the server and the pen reached through PenCommAgent.
 * newTask creates a one-page homework for class 101 and marks reads the saved per-item results
 * back; correct saves the pen address, starts the pen service and opens the screen until its pages
 * load. Each test then writes ink with mark or stroke, submits with the refresh button and
 * compares the server's results, deleting its task in finally so tasks do not pile up between
 * runs.
 */
package com.jallevel.teacher.main.correct.activity;

import static com.jallevel.newyijianpadstu.bluetooth.Pen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.alibaba.fastjson.JSONObject;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.ServerTestBase;
import com.jallevel.newyijianpadstu.bluetooth.activity.SelectedDeviceActivity;
import com.jallevel.newyijianpadstu.bluetooth.services.SPUtils;
import com.tqltech.tqlpencomm.Dot;
import com.tqltech.tqlpencomm.PenCommAgent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Marking with the pen: the pen picks the student from the class sheet, its ink is read (V right, X wrong) and submitted. */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CorrectActivityTest extends ServerTestBase {

    /**
     * Lets pending requests finish before the next test logs in and starts its own.
     */
    @After
    public void settleRequests() throws InterruptedException {
        settle();
    }

    /** A homework on page 1 (page id 5011) of workbook 501 for the students of class 101 given; its id. */
    public static String newTask(String... students) throws Exception {
        // The nanoTime suffix makes the title unique, so the lookup by name below finds only this
        // task.
        String title = "笔批改" + System.nanoTime();
        JSONObject row = new JSONObject();
        row.putAll(Map.of("work_book_id", "501", "page", List.of(5011), "showPage", List.of("1"), "title", title, "school_class_id", "101",
                "school_class_subjects_id", "201", "school_subjects_id", "2", "content", "", "start_time", "2030-01-01", "end_time", "2030-01-02"));
        post("task/create_work_task", Map.of("task_list", List.of(row), "child_ids", List.of(students)));
        // get_task_page is searched by the title, and the app_task_id of the first row in its
        // result list is the new task's id.
        Map task = (Map) ((List) ((Map) post("task/get_task_page", Map.of("school_class_subjects_id", "201", "name", title))).get("result")).get(0);
        return (String) task.get("app_task_id");
    }

    /** The results of the student's marks on page 5011 of the task, by item. */
    public static Map<String, String> marks(String task, String student) throws Exception {
        Map<String, String> marks = new HashMap<>();
        // Each item maps item_id to result; in the asserts 0 follows an X, 1 a V or no ink, and an
        // empty string an item never marked.
        for (Object item : (List) post("task/get_task_user_page_items", Map.of("page_id", 5011, "user_id", student, "app_task_id", task)))
            marks.put((String) ((Map) item).get("item_id"), (String) ((Map) item).get("result"));
        return marks;
    }

    /** The marking screen as the class's test list opens it, with the pen saved and its service at hand. */
    private ActivityController<CorrectActivity> correct(String task) throws InterruptedException {
        // Saving the address PenCommAgent reports as the default pen keeps the screen from asking
        // to switch pens, the case the second test covers.
        SPUtils.put(RuntimeEnvironment.getApplication(), "3001_penAddress", PenCommAgent.PEN_MAC);
        penService();
        ActivityController<CorrectActivity> screen = start(CorrectActivity.class,
                Map.of("subjectIsCheck", 0, "school_class_id", "101", "app_task_id", task, "work_book_id", "501"));
        // Waits for both the page images and codelist before the tests write any ink.
        waitUntil(() -> shown(screen.get()) && !screen.get().codelist.isEmpty());
        return screen;
    }

    /** Whether every page shows its image. */
    static boolean shown(CorrectActivity a) {
        for (Fragment f : a.fragments) {
            if (f.getView() == null || ((ViewGroup) f.getView().findViewById(R.id.parentRelative)).getChildCount() == 0) return false;
        }
        // An empty list counts as not shown, so the check cannot pass before any page exists.
        return !a.fragments.isEmpty();
    }

    private static boolean picked(CorrectActivity a, int student) {
        // idle lets the student list lay out its rows before getChildAt reads one.
        idle();
        return ((CheckedTextView) a.workCheckworkRcStudentName.getChildAt(student).findViewById(R.id.check_wrok_student_name)).isChecked();
    }

    @Test
    public void thePenPicksTheStudentAndItsXIsMarkedWrong() throws Exception {
        login("teacher1");
        String task = newTask("2001", "2002");
        try {
            CorrectActivity a = correct(task).get();
            // The banner 1/1 counts the single page of workbook 501 the task was made on.
            assertEquals("1/1", a.workCheckworkTvBannerText.getText().toString());
            assertTrue(picked(a, 0));
            mark("X", 501, 5011, 32, 36.5);

            // A stroke on the class sheet picks the second student while the first still has
            // unsubmitted ink, so the screen asks before switching.
            stroke(900, 101, 5, 25, 7, 25);
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("该学生数据还未提交，是否不提交切换学生？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            clickOk();
            // The switch reloads the pages; isrep, settled requests and shown pages together mean
            // the second student's pages are ready.
            waitUntil(() -> a.isrep && settled() && shown(a));
            assertTrue(picked(a, 1));
            assertEquals("1/1", a.workCheckworkTvBannerText.getText().toString());

            mark("X", 501, 5011, 32, 36.5);
            mark("V", 501, 5011, 82, 36.5);
            a.findViewById(R.id.select_text_refresh).performClick();
            waitLong(() -> "提交成功！".equals(toast()));
            // Only the X at 32,36.5 falls on item 501111, so that item alone is 0; the V and the
            // items without ink come back 1.
            assertEquals(Map.of("501111", "0", "501112", "1", "501121", "1", "501122", "1", "501131", "1", "501132", "1"), marks(task, "2002"));
            // The first student's X was dropped by switching without submitting, so that item
            // stays unmarked.
            assertEquals("", marks(task, "2001").get("501111"));
        } finally {
            post("task/delete_task", Map.of("task_id", task));
        }
    }

    @Test
    public void aSavedPenThatDoesNotAnswerIsSwitchedForTheFoundPenWhichMarks() throws Exception {
        login("teacher1");
        String task = newTask("2002"), found = PenCommAgent.PEN_MAC;
        // The pen now answers at a fresh address while the saved default is a different one, so
        // the saved pen does not answer; found keeps the old address so finally can restore it.
        String mac = PenCommAgent.PEN_MAC = newMac();
        try {
            SPUtils.put(RuntimeEnvironment.getApplication(), "3001_penAddress", "AA:BB:CC:DD:EE:01");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            penService();
            CorrectActivity a = open(CorrectActivity.class,
                    Map.of("subjectIsCheck", 0, "school_class_id", "101", "app_task_id", task, "work_book_id", "501"));
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("检测到默认智能笔AA:BB:CC:DD:EE:01暂未开启，请确认智能笔是否打开？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            assertEquals("切换笔", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            // OK is the 切换笔 button, which starts the device list screen.
            clickOk();

            // Robolectric records the started intent without launching it, so the device screen is
            // built from that intent here.
            SelectedDeviceActivity screen = Robolectric.buildActivity(SelectedDeviceActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            idle();
            // Row 1 of the device list is connected; bind then finishes pairing with a name and
            // code, after which the new address is the saved default.
            row(screen.getWindow().getDecorView(), 1).findViewById(R.id.selected_device_activity_hshtv_connect).performClick();
            waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
            bind(shadowOf(screen).getNextStartedActivity(), "三号笔", "7777");
            assertEquals(mac, SPUtils.get(a, "3001_penAddress", ""));

            waitUntil(() -> shown(a) && !a.codelist.isEmpty());
            mark("X", 501, 5011, 32, 36.5);
            a.findViewById(R.id.select_text_refresh).performClick();
            waitLong(() -> "提交成功！".equals(toast()));
            assertEquals("0", marks(task, "2002").get("501111"));
        } finally {
            PenCommAgent.PEN_MAC = found;
            post("task/delete_task", Map.of("task_id", task));
        }
    }

    @Test
    public void withoutInkTheStudentGetsFullMarksAndMarkingAgainAsksFirst() throws Exception {
        login("teacher1");
        String task = newTask("2002");
        try {
            CorrectActivity a = correct(task).get();
            // With no ink at all, submitting gives every item on the page a 1.
            a.findViewById(R.id.select_text_refresh).performClick();
            waitUntil(() -> "提交成功！".equals(toast()));
            assertEquals(Map.of("501111", "1", "501112", "1", "501121", "1", "501122", "1", "501131", "1", "501132", "1"), marks(task, "2002"));

            // A second submit for the same student asks before overwriting the earlier results.
            a.findViewById(R.id.select_text_refresh).performClick();
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("该学生已批改，再次批改提交，会覆盖该学生之前的批改结果，是否继续？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        } finally {
            post("task/delete_task", Map.of("task_id", task));
        }
    }

    @Test
    public void inkWhileThePagesReloadIsDroppedAStrokeWithoutItsPenDownIsReadAndLeavingUnbindsThePen() throws Exception {
        login("teacher1");
        String task = newTask("2001", "2002");
        try {
            ActivityController<CorrectActivity> screen = correct(task);
            CorrectActivity a = screen.get();
            a.workCheckworkRcStudentName.getChildAt(1).findViewById(R.id.check_wrok_student_name).performClick();
            // Picking a student clears the pages at once; the X written next, before they reload,
            // must be dropped.
            assertTrue(a.fragments.isEmpty());
            mark("X", 501, 5011, 32, 36.5);
            waitUntil(() -> settled() && shown(a));
            assertTrue(picked(a, 1));

            List<Dot> stroke = dots(501, 5011, 32, 36.5, 48, 54);
            // The stroke is written without its first dot, the pen-down, and with the X after it
            // must still be read once the pages are back.
            PenCommAgent.write(stroke.subList(1, stroke.size()).toArray(new Dot[0]));
            mark("X", 501, 5011, 32, 36.5);
            a.findViewById(R.id.select_text_refresh).performClick();
            waitLong(() -> "提交成功！".equals(toast()));
            assertEquals("0", marks(task, "2002").get("501111"));

            screen.destroy();
            // Destroying the screen must unbind the pen service, leaving no bound connection.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        } finally {
            post("task/delete_task", Map.of("task_id", task));
        }
    }
}
