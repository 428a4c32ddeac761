/*
 * Makes a fresh teacher with one class, opens the workbook hand-out screen from home and then the
 * per-class screen for one workbook. The single class row starts labelled 分配 and checked; each tap
 * flips its is_distribute between 1 and 0 and its label between 分配 and 删除, and a search with no
 * match empties the list.
 */
package com.jallevel.teacher.main.distribute.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.teacher.main.TeacherTestBase;
import com.jallevel.teacher.main.activity.MainActivity;

import org.junit.Test;

import java.util.Map;

/** One workbook, class by class: each of the teacher's classes is given it or has it taken back. */
public class AssignClassesActivityTest extends TeacherTestBase {

    @Test
    public void classGetsTheBookAndLosesItAgain() throws Exception {
        newTeacher();
        post("school/class/create_class", Map.of("name", "高三（46）班", "grade_id", "12", "school_subjects_id", "1"));
        MainActivity a = startMain();
        click(a.findViewById(R.id.line_book));
        BookDistributeActivity b = follow(a, BookDistributeActivity.class);
        // row returns null until the row is laid out, so the test waits before clicking it.
        waitUntil(() -> PaperDistributeActivityTest.row(b.pageListView, b.dataList, "语文阅读训练") != null);
        click(PaperDistributeActivityTest.row(b.pageListView, b.dataList, "语文阅读训练").findViewById(R.id.btn_code));
        AssignClassesActivity c = follow(b, AssignClassesActivity.class);
        assertEquals("语文", c.textParentSubject.getText().toString());
        assertEquals("语文阅读训练", c.textParentGrade.getText().toString());
        // Waits for the single row to be both loaded and laid out with its views.
        waitUntil(() -> c.pageListView.getChildCount() == 1 && c.dataList.size() == 1 && c.pageListView.getChildAt(0).findViewById(R.id.tv_class_name) != null);
        View row = c.pageListView.getChildAt(0);
        assertEquals("高三（46）班", ((TextView) row.findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals("实验小学", ((TextView) row.findViewById(R.id.tv_school_name)).getText().toString());
        TextView check = row.findViewById(R.id.btn_check);
        assertEquals("分配", check.getText().toString());
        assertTrue(((Checkable) check).isChecked());
        click(check);
        waitUntil(() -> "1".equals(c.dataList.get(0).get("is_distribute")));
        // settle lets the list redraw before its label is read.
        settle();
        assertEquals("删除", ((TextView) c.pageListView.getChildAt(0).findViewById(R.id.btn_check)).getText().toString());
        click(c.pageListView.getChildAt(0).findViewById(R.id.btn_check));
        waitUntil(() -> "0".equals(c.dataList.get(0).get("is_distribute")));
        c.correctPaperEtSearch.setText("一班");
        click(c.findViewById(R.id.correct_paper_iv_search));
        // The teacher's only class is named 高三（46）班, so a search for 一班 matches nothing.
        waitUntil(() -> c.dataList.isEmpty());
    }
}
