/*
 * Checks the uncorrected-work screen against teacher1's seeded data. A homework row shows its
 * waiting count and class, and tapping it hands CorrectActivity the task, workbook and class ids
 * with subjectIsCheck 0; a keyword with no match empties the list and shows the empty view. The
 * exams type lists collections, and an exam opened from one reaches CorrectActivity with an exam
 * id and subjectIsCheck 1.
 */
package com.jallevel.newyijianpadstu.classes;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.classes.activity.NotCorrectedTestActivity;
import com.jallevel.newyijianpadstu.classes.activity.NotCorrectedTestCollectActivity;
import com.jallevel.teacher.main.correct.activity.CorrectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** 未批改数据: uncorrected homework and exams by subject, type and keyword, and the hand-off to correcting. */
public class NotCorrectedTestActivityTest extends TeacherTestBase {

    @Test
    public void listsUncorrectedHomeworkAndHandsOneToCorrecting() throws Exception {
        login("teacher1");
        NotCorrectedTestActivity a = Robolectric.buildActivity(NotCorrectedTestActivity.class).setup().get();
        View task = rowWith(a, R.id.text_title, "数学 数学同步练习");
        assertEquals("待批改人数1人", text(task, R.id.tv_un_correct_num));
        assertEquals("三（1）班", text(task, R.id.tv_class_name));
        click(task);
        Map sent = (Map) sent(a, CorrectActivity.class);
        assertEquals("801", sent.get("app_task_id"));
        assertEquals("501", sent.get("work_book_id"));
        assertEquals("101", sent.get("school_class_id"));
        // Compared as the integer 0, not a string, so the extra's type matters.
        assertEquals(0, sent.get("subjectIsCheck"));

        EditText keyword = a.findViewById(R.id.edt_keyword);
        keyword.setText("没有这个");
        // The search runs on the keyboard's search action, not on a button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> count(a) == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.none_data_view).getVisibility());
    }

    @Test
    public void examsTypeListsCollectionsThatOpenTheirExams() throws Exception {
        login("teacher1");
        NotCorrectedTestActivity a = Robolectric.buildActivity(NotCorrectedTestActivity.class).setup().get();
        // Waits until the single subject has loaded and the screen has settled, so the type tap
        // acts on a loaded screen.
        waitUntil(() -> settled() && ((RecyclerView) a.findViewById(R.id.recy_subject_list)).getChildCount() == 1);
        RecyclerView types = a.findViewById(R.id.recy_type_list);
        // The second type entry, index 1, is the exams type.
        click(types.getChildAt(1).findViewById(R.id.check_wrok_student_name));
        View collection = rowWith(a, R.id.text_exam_name, "数学单元联考");
        assertEquals("2套", text(collection, R.id.text_paper_num));
        click(collection.findViewById(R.id.line_item));

        NotCorrectedTestCollectActivity c = follow(a, NotCorrectedTestCollectActivity.class);
        click(rowWith(c, R.id.text_title, "数学单元联考（三1班）"));
        Map sent = (Map) sent(c, CorrectActivity.class);
        assertEquals("602", sent.get("question_exam_id"));
        assertEquals("101", sent.get("school_class_id"));
        // 1 marks an exam, where the homework hand-off above sent 0.
        assertEquals(1, sent.get("subjectIsCheck"));
    }
}
