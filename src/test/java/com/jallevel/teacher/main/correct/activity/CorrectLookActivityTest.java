/*
 * Exercises the screen for looking over marked work: it opens either with the saved pen or from
 * task and exam ids, waits until requests settle and the first page and its answer show, and then
 * picks students by pen stroke or tap. Changes are read back through CorrectActivityTest.marks or
 * direct server calls, and the task or edited score is put back in finally.
 */
package com.jallevel.teacher.main.correct.activity;

import static com.jallevel.newyijianpadstu.bluetooth.Pen.*;
import static com.jallevel.teacher.main.correct.activity.CorrectActivityTest.marks;
import static com.jallevel.teacher.main.correct.activity.CorrectActivityTest.newTask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RadioButton;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.ServerTestBase;
import com.jallevel.newyijianpadstu.bluetooth.views.PenDrawView;
import com.jallevel.newyijianpadstu.report.activity.ReportExplainActivity;
import com.jallevel.newyijianpadstu.bluetooth.services.SPUtils;
import com.jallevel.teacher.main.correct.fragment.TeacherCheckWorkFragment;
import com.tqltech.tqlpencomm.PenCommAgent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The teacher looks through a class's marked work student by student, and changes a mark by tapping its box. */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CorrectLookActivityTest extends ServerTestBase {

    @After
    public void settleRequests() throws InterruptedException {
        settle();
    }

    private static CorrectLookActivity look(Map<String, Object> data) throws InterruptedException {
        return look(start(CorrectLookActivity.class, data));
    }

    private static CorrectLookActivity look(ActivityController<CorrectLookActivity> screen) throws InterruptedException {
        CorrectLookActivity a = screen.get();
        // Settled requests, a shown first page and a filled codelist together mean the screen has
        // loaded for the student now picked.
        waitUntil(() -> settled() && shown(a) && !a.codelist.isEmpty());
        return a;
    }

    /** Whether the first page shows its image and the answer of its first blank. */
    private static boolean shown(CorrectLookActivity a) {
        if (a.fragments.isEmpty() || a.errorBookDetailTvCorrectAnswer.getText().length() == 0) return false;
        Fragment f = a.fragments.get(0);
        return f.getView() != null && ((ViewGroup) f.getView().findViewById(R.id.parentRelative)).getChildCount() > 0;
    }

    private static CheckedTextView student(CorrectLookActivity a, int i) {
        // idle lays out the student list rows before one is read by index.
        idle();
        return a.workCheckworkRcStudentName.getChildAt(i).findViewById(R.id.check_wrok_student_name);
    }

    /** Taps the page where the first blank's box is (20,35 to 60,55 in page units). */
    private static void tapFirstBlank(CorrectLookActivity a) {
        ((TeacherCheckWorkFragment) a.fragments.get(0)).getPenDrawView()
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40 * 1280 / 126f, 45 * 1787 / 177f, 0));
    }

    @Test
    public void thePenPicksTheStudentAndATapChangesItsMark() throws Exception {
        login("teacher1");
        String task = newTask("2001", "2002");
        try {
            // full_mark gives student 2002 a 1 on every item, the starting value that the taps
            // below change.
            post("correct/work/full_mark", Map.of("work_book_id", "501", "app_user_id", "2002", "school_class_id", "101", "app_task_id", task));
            SPUtils.put(RuntimeEnvironment.getApplication(), "3001_penAddress", PenCommAgent.PEN_MAC);
            penService();
            ActivityController<CorrectLookActivity> screen = start(CorrectLookActivity.class, Map.of("subjectIsCheck", 0, "school_class_id", "101", "app_task_id", task));
            CorrectLookActivity a = look(screen);
            assertTrue(student(a, 0).isChecked());
            assertEquals("第1题第1空：13", a.errorBookDetailTvCorrectAnswer.getText().toString().trim());

            stroke(900, 101, 5, 25, 7, 25);
            // The stroke picks student 2002 at index 1; the test waits for the reload to finish
            // before tapping.
            waitUntil(() -> a.isrep && student(a, 1).isChecked() && settled() && shown(a));
            tapFirstBlank(a);
            idle();
            // Outside marking mode the tap leaves the mark at 1.
            assertEquals("1", marks(task, "2002").get("501111"));

            a.checkOfTeacherSwitch.performClick();
            // The switch now reads 批阅, marking mode, where each tap moves the mark on: 1 becomes
            // 2, then 2 becomes 0.
            assertEquals("批阅", a.checkOfTeacherSwitch.getText().toString());
            tapFirstBlank(a);
            waitUntil(() -> "2".equals(marks2(task)));
            tapFirstBlank(a);
            waitUntil(() -> "0".equals(marks2(task)));

            screen.destroy();
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        } finally {
            post("task/delete_task", Map.of("task_id", task));
        }
    }

    private static String marks2(String task) {
        // Wraps the checked exception of marks so the call fits inside a waitUntil lambda.
        try {
            return marks(task, "2002").get("501111");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Whether the view is laid out at the size it asks for. */
    private static boolean laidOutAsAsked(View v) {
        idle();
        // Compares the measured size with the layout params, which can only match when the params
        // ask for exact pixel sizes.
        return v.getMeasuredWidth() == v.getLayoutParams().width && v.getMeasuredHeight() == v.getLayoutParams().height;
    }

    @Test
    public void theReviewAndTheHomeworkExplanationLayOutAPageAtTheSizeItsFragmentAsks() throws Exception {
        login("teacher1");
        // Task 803 is opened by id only, without making a task or starting the pen service.
        CorrectLookActivity a = look(Map.of("subjectIsCheck", 0, "school_class_id", "101", "app_task_id", "803"));
        PenDrawView review = ((TeacherCheckWorkFragment) a.fragments.get(0)).getPenDrawView();
        // The review page asks for the full 1280 width; tapFirstBlank scales page units by the
        // same width, so x 40 becomes 40*1280/126 ≈ 406 and y 45 becomes 45*1787/177 ≈ 454.
        assertEquals(1280, review.getLayoutParams().width);
        assertTrue(laidOutAsAsked(review));

        ReportExplainActivity explain = open(ReportExplainActivity.class, Map.of("app_task_id", "803", "subjectIsCheck", 0));
        waitUntil(() -> explain.findViewById(R.id.drawlayout) != null && ((ViewGroup) explain.findViewById(R.id.drawlayout)).getChildCount() > 0);
        View page = ((ViewGroup) explain.findViewById(R.id.drawlayout)).getChildAt(0);
        // The explanation page must ask for a real height above 800 rather than a wrap or match
        // value, and then be laid out at that height.
        assertTrue(page.getLayoutParams().height > 800);
        assertTrue(laidOutAsAsked(page));
    }

    @Test
    public void lookingAtAStudentNobodyHasMarkedLeavesThemUnmarked() throws Exception {
        login("teacher1");
        // subjectIsCheck 1 opens an exam by question_exam_id instead of a homework.
        look(Map.of("subjectIsCheck", 1, "school_class_id", "102", "question_exam_id", "603"));
        // A record of 0 means opening student 2003 did not mark them.
        assertEquals("0", post("correct/correct/correct_paper_record", Map.of("exam_id", "603", "user_id", "2003")));
    }

    @Test
    public void anExamShowsTheTotalAndAHalfMarkAsksItsScore() throws Exception {
        login("teacher1");
        CorrectLookActivity a = look(Map.of("subjectIsCheck", 1, "school_class_id", "101", "question_exam_id", "601"));
        String total = (String) ((Map) post("correct/correct/get_exam_area_score", Map.of("user_id", "2002", "exam_id", "601"))).get("total");
        student(a, 1).performClick();
        waitUntil(() -> student(a, 1).isChecked() && settled() && shown(a) && total.equals(a.allScore.getText().toString()));
        // The student row shows the name with the total in brackets, then a second line.
        assertEquals("李小红(" + total + ")\nstudent2", student(a, 1).getText().toString());
        try {
            a.checkOfTeacherSwitch.performClick();
            tapFirstBlank(a);
            waitUntil(() -> popup(R.id.hshradiogroup_score) != null);
            ((RadioButton) popup(R.id.hshradiogroup_score).findViewById(2)).setChecked(true);
            assertEquals("3", text(popup(R.id.task_content), R.id.task_content));
            popup(R.id.text_flinsh).findViewById(R.id.text_flinsh).performClick();
            // String.valueOf on a double keeps the .0, so a total of 10 is expected back on screen
            // as 8.0.
            waitUntil(() -> String.valueOf(Double.parseDouble(total) - 2).equals(a.allScore.getText().toString()));
        } finally {
            // Sets the edited item back to right with no score so the seeded exam is unchanged for
            // other tests.
            post("correct/correct/edit_correct_subjects_item", Map.of("result", 1, "score", "", "correct_subject_item_id", "e601_2002_503111"));
        }
    }
}
