/*
 * Tests the teacher's list of a class's exam papers. The first test reaches it from a class card
 * on the teacher home and checks a paper row's figures against the server's
 * get_subjects_class_page answer. It also checks the extras sent to the marking and report
 * screens, and the keyword search. The second test opens the list directly for class 102 and
 * follows a collection row into that class's exams. Both log in as teacher1 before any screen is
 * built.
 */
package com.jallevel.newyijianpadstu.classes;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.classes.activity.TestCollectListActivity;
import com.jallevel.newyijianpadstu.classes.activity.TestPaperListActivity;
import com.jallevel.newyijianpadstu.report.activity.ReportFormPaperActivity;
import com.jallevel.teacher.main.activity.MainActivity;
import com.jallevel.teacher.main.correct.activity.CorrectLookActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/** 试卷: a class's exam papers with their figures, the search, and the exams of a collection. */
public class TestPaperListActivityTest extends TeacherTestBase {

    @Test
    public void examPapersOfTheClassOpenFromItsCard() throws Exception {
        login("teacher1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // card returns null until the home's class list is bound and holds a card with this name,
        // so the wait covers the home's first load.
        waitUntil(() -> card(home, "三（1）班") != null);
        click(card(home, "三（1）班").findViewById(R.id.btn_classes_item));
        TestPaperListActivity a = follow(home, TestPaperListActivity.class);
        assertEquals("三（1）班", ((TextView) a.findViewById(R.id.core_tv_title)).getText().toString());
        // rowWith returns only once settled() holds, so the row read here already reflects the
        // answered requests.
        View paper = rowWith(a, R.id.text_exam_name, "数学期中测试");
        // The figures the stand-in computes from the marks, shown as the screen formats them.
        Map figures = (Map) ((List) ((Map) post("correct/data/get_subjects_class_page", Map.of("school_class_id", "101", "name", "期中"))).get("result")).get(0);
        // #.# rounds to one decimal and drops a zero fraction: 85.0 formats as 85 and 66.66 as
        // 66.7, which is the form the asserts expect in the row.
        DecimalFormat df = new DecimalFormat("#.#");
        // The counts are joined unformatted, so they must match the row's text character for
        // character.
        assertEquals("已改试卷：" + figures.get("correct_num") + "/" + figures.get("students_num"), text(paper, R.id.correct_num));
        assertEquals("优秀率：" + df.format(figures.get("good_num")) + "%", text(paper, R.id.good_num));
        assertEquals("平均分数：" + df.format(figures.get("average")) + "分", text(paper, R.id.tv_average));
        assertEquals("最高分：" + figures.get("max_score") + "/" + figures.get("exam_score"), text(paper, R.id.max_score));
        click(paper.findViewById(R.id.btn_classes_correct));
        // The marking screen gets the exam id, the class id and subjectIsCheck 1; the homework
        // list sends 0 there instead.
        Map sent = (Map) sent(a, CorrectLookActivity.class);
        assertEquals("601", sent.get("question_exam_id"));
        assertEquals("101", sent.get("school_class_id"));
        assertEquals(1, sent.get("subjectIsCheck"));
        click(paper.findViewById(R.id.btn_classes_detail));
        sent = (Map) sent(a, ReportFormPaperActivity.class);
        assertEquals("601", sent.get("question_exam_id"));
        assertEquals(1, sent.get("subjectIsCheck"));

        ((EditText) a.findViewById(R.id.edt_keyword)).setText("联考");
        // The wait needs both a count of 1 and the title, so a list still showing earlier rows
        // cannot pass it.
        click(a.findViewById(R.id.btn_search));
        waitUntil(() -> count(a) == 1 && text(row(a, 0), R.id.text_exam_name).equals("数学单元联考"));
    }

    @Test
    public void aCollectionOpensItsExamsInTheClass() throws Exception {
        login("teacher1");
        // The screen is opened with its extras, skipping the home, for class 102 with subjects_id
        // 2.
        TestPaperListActivity a = open(TestPaperListActivity.class, Map.of("class_id", "102", "subjects_id", "2", "class_name", "三（2）班"));
        // line_item on a collection row opens TestCollectListActivity rather than a marking
        // screen.
        click(rowWith(a, R.id.text_exam_name, "数学单元联考").findViewById(R.id.line_item));
        TestCollectListActivity c = follow(a, TestCollectListActivity.class);
        View exam = rowWith(c, R.id.text_exam_name, "数学单元联考（三2班）");
        click(exam.findViewById(R.id.line_item));
        // On an exam of the collection, line_item opens marking for exam 603 in class 102.
        Map sent = (Map) sent(c, CorrectLookActivity.class);
        assertEquals("603", sent.get("question_exam_id"));
        assertEquals("102", sent.get("school_class_id"));
        click(exam.findViewById(R.id.btn_classes_detail));
        sent = (Map) sent(c, ReportFormPaperActivity.class);
        assertEquals("603", sent.get("question_exam_id"));
        assertEquals(1, sent.get("subjectIsCheck"));
    }
}
