/*
 * Walks a teacher from a class's exam list or homework list to the report screen and checks it
 * against figures fetched from the server. The checks cover the headline numbers, the ranking in
 * the first pager page, and the extras a ranking row passes to the web report screen. They also
 * cover the evaluation tab's web page in the second pager page and the extras of the explain link.
 * ranking and evaluation read those two pager pages. The extras are checked through sent after
 * each click.
 */
package com.jallevel.newyijianpadstu.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jallevel.core.common.utils.Session;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.classes.TeacherTestBase;
import com.jallevel.newyijianpadstu.classes.activity.TestPaperListActivity;
import com.jallevel.newyijianpadstu.classes.activity.WorkPaperListActivity;
import com.jallevel.newyijianpadstu.correct.activity.H5reportActivity;
import com.jallevel.newyijianpadstu.report.activity.ReportExplainActivity;
import com.jallevel.newyijianpadstu.report.activity.ReportFormPaperActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** 报表详情: an exam's and a homework task's class report, its ranking and its evaluation page. */
public class ReportFormPaperActivityTest extends TeacherTestBase {

    /** The ranking's row views, once it has n (not its empty view). */
    static RecyclerView ranking(ReportFormPaperActivity a, int n) throws InterruptedException {
        // The ranking list lives in the pager's first child, the default tab.
        ViewPager pager = a.findViewById(R.id.report_activity_viewpager);
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.recycler_report_student);
        // The list counts only once it has n children and the first holds a report_line_item,
        // which the empty view lacks.
        waitUntil(() -> list.getChildCount() == n && list.getChildAt(0).findViewById(R.id.report_line_item) != null);
        return list;
    }

    /** The evaluation tab's web page, after tapping the tab. */
    static String evaluation(ReportFormPaperActivity a) throws InterruptedException {
        ViewGroup tabs = a.findViewById(R.id.report_activity_gtl);
        // The second tab must read as the evaluation tab before it is clicked, and the pager must
        // then be at index 1.
        assertEquals("测评", ((TextView) tabs.getChildAt(1)).getText().toString());
        click(tabs.getChildAt(1));
        ViewPager pager = a.findViewById(R.id.report_activity_viewpager);
        assertEquals(1, pager.getCurrentItem());
        // Pager child 1 holds the evaluation web view, and its last loaded URL is returned without
        // waiting.
        WebView web = pager.getChildAt(1).findViewById(R.id.webview);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void examReportShowsTheFiguresTheRankingAndTheEvaluation() throws Exception {
        login("teacher1");
        TestPaperListActivity list = open(TestPaperListActivity.class, Map.of("class_id", "101", "subjects_id", "2", "class_name", "三（1）班"));
        click(rowWith(list, R.id.text_exam_name, "数学期中测试").findViewById(R.id.btn_classes_detail));
        ReportFormPaperActivity a = follow(list, ReportFormPaperActivity.class);
        // The figures are fetched for the same class and exam the screen shows.
        Map figures = (Map) post("correct/data/get_statistical", Map.of("school_class_id", "101", "question_exam_id", "601"));
        waitUntil(() -> text(a, R.id.core_tv_title).equals("数学期中测试"));
        // correct_num is expected in the number-of-students view and failed_num in the max-time
        // view, the pairing the screen uses.
        assertEquals(String.valueOf(figures.get("correct_num")), text(a, R.id.report_text_numberofstudent));
        assertEquals(String.valueOf(figures.get("failed_num")), text(a, R.id.report_text_max_time));

        List rank = (List) post("correct/data/get_achievement", Map.of("school_class_id", "101", "question_exam_id", "601"));
        RecyclerView rows = ranking(a, rank.size());
        Map first = (Map) rank.get(0);
        assertEquals(first.get("user_name"), text(rows.getChildAt(0), R.id.report_text_username));
        // The first ranking row shows rank 1 in its time view.
        assertEquals("1", text(rows.getChildAt(0), R.id.report_text_time));
        click(rows.getChildAt(0).findViewById(R.id.report_line_item));
        // For exams, the row passes the student's id, a URL with the token and exam id, and
        // subjectIsCheck 1.
        Map sent = (Map) sent(a, H5reportActivity.class);
        assertEquals(first.get("app_user_id"), sent.get("app_user_id"));
        assertEquals("http://portal.example/stu-statistics/h5/?type=exam&token=" + Session.getUserToken() + "&question_exam_id=601", sent.get("url"));
        assertEquals(1, sent.get("subjectIsCheck"));

        assertEquals("http://portal.example/h5/?question_exam_id=601&school_class_id=101", evaluation(a));
        click(a.findViewById(R.id.text_explain));
        // The explain link must pass exactly these three extras, the ones the explanation tests
        // open with.
        assertEquals(Map.of("question_exam_id", "601", "school_class_id", "101", "subjectIsCheck", 1), sent(a, ReportExplainActivity.class));
    }

    @Test
    public void homeworkReportShowsTheFiguresTheAccuracyRankingAndTheEvaluation() throws Exception {
        login("teacher1");
        // The class subject id is put in the session before the homework list opens.
        Session.setClassSubjectId("201");
        WorkPaperListActivity list = open(WorkPaperListActivity.class, Map.of("class_id", "101", "subjects_id", "2", "class_name", "三（1）班"));
        click(rowWith(list, R.id.tv_title, "合并任务").findViewById(R.id.btn_classes_detail));
        ReportFormPaperActivity a = follow(list, ReportFormPaperActivity.class);
        Map figures = (Map) post("correct/data/get_work_statistic", Map.of("app_task_id", "803"));
        waitUntil(() -> text(a, R.id.core_tv_title).equals("合并任务"));
        // The homework report shows line_work. item_sum and all_right_num fill the question count
        // and all-right views.
        assertEquals(View.VISIBLE, a.findViewById(R.id.line_work).getVisibility());
        assertEquals(String.valueOf(figures.get("item_sum")), text(a, R.id.report_text_numberofquestions));
        assertEquals(String.valueOf(figures.get("all_right_num")), text(a, R.id.report_text_work_all_right));

        List rank = (List) post("correct/data/get_work_accuracy_rank", Map.of("app_task_id", "803"));
        RecyclerView rows = ranking(a, rank.size());
        Map first = (Map) rank.get(0);
        click(rows.getChildAt(0).findViewById(R.id.report_line_item));
        Map sent = (Map) sent(a, H5reportActivity.class);
        // For homework, the student's id goes into the URL itself, with subjectIsCheck 0.
        assertEquals("http://pg.reports.example/stu-statistics/h5/?type=work&app_user_id=" + first.get("app_user_id") + "&app_task_id=803", sent.get("url"));
        assertEquals(0, sent.get("subjectIsCheck"));

        assertEquals("http://pg.reports.example/work/h5/?app_task_id=803", evaluation(a));
        click(a.findViewById(R.id.text_explain));
        // The explain extras carry the task id and subjectIsCheck 0 in place of the exam and class
        // ids.
        Map explain = (Map) sent(a, ReportExplainActivity.class);
        assertEquals("803", explain.get("app_task_id"));
        assertEquals(0, explain.get("subjectIsCheck"));
    }
}
