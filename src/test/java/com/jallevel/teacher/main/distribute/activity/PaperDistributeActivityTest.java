/*
 * Drives the paper and workbook hand-out screens as a fresh teacher with one class. row finds a
 * laid-out row by name and is also used by AssignClassesActivityTest. The first test picks two
 * papers, drops one on the review list and gives the other to the class; the second filters
 * workbooks by grade, subject and search text.
 */
package com.jallevel.teacher.main.distribute.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.chip.Chip;
import android.support.design.chip.ChipGroup;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.teacher.main.TeacherTestBase;
import com.jallevel.teacher.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Handing papers and workbooks to classes: pick rows, review them, give them to a class, and one by one per class. */
public class PaperDistributeActivityTest extends TeacherTestBase {

    /** The row view of the row named name, or null while it is not laid out. */
    static View row(RecyclerView list, List<Map> rows, String name) {
        // Only the first row with the name is used; a row not yet bound or scrolled out of view
        // gives null, so callers wait on it.
        for (int i = 0; i < rows.size(); i++)
            if (name.equals(rows.get(i).get("name"))) return list.findViewHolderForAdapterPosition(i) == null ? null : list.findViewHolderForAdapterPosition(i).itemView;
        return null;
    }

    @Test
    public void pickedPapersGoToTheChosenClass() throws Exception {
        newTeacher();
        post("school/class/create_class", Map.of("name", "高三（44）班", "grade_id", "12", "school_subjects_id", "3"));
        MainActivity a = startMain();
        click(a.findViewById(R.id.line_paper));
        PaperDistributeActivity p = follow(a, PaperDistributeActivity.class);
        assertEquals("班级试卷分配", text(p, R.id.core_tv_title));
        waitUntil(() -> row(p.pageListView, p.dataList, "英语单元测试卷") != null);
        // The paper screen lists only rows of type 0; the workbook screen in the next test lists
        // only type 1.
        for (Map r : p.dataList) assertEquals("0", r.get("type"));
        View english = row(p.pageListView, p.dataList, "英语单元测试卷");
        assertEquals("英语", text(english, R.id.tv_subjects_name));
        assertEquals("三年级", text(english, R.id.tv_grade_name));
        click(english.findViewById(R.id.line_item));
        // Tapping the row body and tapping its check box each select one row, giving the count 2.
        click(row(p.pageListView, p.dataList, "数学期中试卷").findViewById(R.id.img_checkbox));
        assertEquals("已选(2)", p.workErrorbookTvTotal.getText().toString());

        click(p.findViewById(R.id.tv_start));
        CheckListActivity c = follow(p, CheckListActivity.class);
        assertEquals(2, c.pageListView.getChildCount());
        assertEquals("数学期中试卷", text(c.pageListView.getChildAt(1), R.id.tv_school_name));
        // Tapping line_word on the second row removes it from the review list, leaving one.
        click(c.pageListView.getChildAt(1).findViewById(R.id.line_word));
        assertEquals(1, c.dataList.size());
        click(c.findViewById(R.id.tv_start));
        // The class picker hands the paper out as soon as the class check box is tapped.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CheckBox.class, "高三（44）班"));
        waitUntil(() -> "✔ 分配成功！".equals(toast()));
        c.onBackPressed();
        assertTrue(c.isFinishing());

        // Back on the paper screen the handed-out paper is no longer counted, leaving 已选(1).
        assertEquals("已选(1)", p.workErrorbookTvTotal.getText().toString());
        waitUntil(() -> p.dataList.toString().contains("高三（44）班"));
        settle();
        // The English paper's row now shows the class as its first chip.
        ChipGroup chips = row(p.pageListView, p.dataList, "英语单元测试卷").findViewById(R.id.line_chip);
        assertEquals("高三（44）班", ((Chip) chips.getChildAt(0)).getText().toString());
    }

    @Test
    public void workbooksFilterByGradeSubjectAndName() throws Exception {
        newTeacher();
        post("school/class/create_class", Map.of("name", "高三（45）班", "grade_id", "12", "school_subjects_id", "2"));
        MainActivity a = startMain();
        click(a.findViewById(R.id.line_book));
        BookDistributeActivity b = follow(a, BookDistributeActivity.class);
        assertEquals("班级教辅分配", text(b, R.id.core_tv_title));
        waitUntil(() -> b.dataList.size() >= 2);
        for (Map r : b.dataList) assertEquals("1", r.get("type"));
        click(b.textParentGrade);
        click(find(b.recycler_work_classnote, CheckBox.class, "高三"));
        // No workbook is for 高三, so that grade empties the list.
        waitUntil(() -> b.dataList.isEmpty());
        click(b.textParentGrade);
        click(find(b.recycler_work_classnote, CheckBox.class, "三年级"));
        waitUntil(() -> settled());
        click(b.textParentSubject);
        // The subject list for 三年级 holds two subjects.
        assertEquals(2, b.recycler_work_classnote.getAdapter().getItemCount());
        click(find(b.recycler_work_classnote, CheckBox.class, "数学"));
        waitUntil(() -> b.dataList.size() == 1);
        assertEquals("数学同步练习", b.dataList.get(0).get("name"));
        b.correctPaperEtSearch.setText("阅读");
        click(b.findViewById(R.id.correct_paper_iv_search));
        // With 数学 still chosen, the search for 阅读 leaves no row.
        waitUntil(() -> b.dataList.isEmpty());
    }
}
