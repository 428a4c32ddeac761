/*
 * Tests the viewer for marked work, opened from the marked-work tab of the main screen. The open
 * helper finds a card by its text and clicks it. The tests then check the answer text per page and
 * per blank, the page banner, and the report screen for a parent and for an exam. They also check
 * that pages keep their marks after paging away and back.
 */
package com.jallevel.newyijianpadstu.correct.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.main.MainTestBase;
import com.jallevel.newyijianpadstu.main.fragment.CorrectFragment;

import org.junit.Test;

/** A marked homework or exam, page by page, and its report. */
public class CorrectLookActivityTest extends MainTestBase {

    /** Opens the card with this title on the marked-work tab. */
    private CorrectLookActivity open(String title) throws Exception {
        // waitText returns the view showing the title, which sits inside the card, so the loop
        // climbs parents to the card's root. If no ancestor has that id, the climb reaches a
        // non-View parent and the cast throws.
        View card = waitText(tab(CorrectFragment.class), title);
        while (card.getId() != R.id.work_mian_constraint) card = (View) card.getParent();
        card.performClick();
        return next(main, CorrectLookActivity.class);
    }

    @Test
    public void studentReviewsMarkedHomework() throws Exception {
        openMain("student1");
        CorrectLookActivity look = open("语文 语文阅读训练");
        View root = look.findViewById(android.R.id.content);
        // startsWith allows for more text after the first blank's answer.
        waitUntil(() -> textOf(root, R.id.error_book_detail_tv_correct_answer).startsWith("第1题第1空：13"));
        assertEquals("1/1", textOf(root, R.id.work_checkwork_tv_banner_text));
        ViewGroup numbers = (ViewGroup) ((ViewGroup) root.findViewById(R.id.work_checkwork_hsh_horizontal_listview)).getChildAt(0);
        // There are six number buttons, one per blank; clicking the one labelled 4 shows blank 2
        // of question 2.
        assertEquals(6, numbers.getChildCount());
        text(numbers, "4").performClick();
        assertEquals("第2题第2空：16", textOf(root, R.id.error_book_detail_tv_correct_answer).trim());
    }

    @Test
    public void parentOpensHomeworkReport() throws Exception {
        openMain("parent1");
        CorrectLookActivity look = open("语文 语文阅读训练");
        // For a parent, the class_img button leads to the report screen.
        look.findViewById(R.id.work_checkwork_tv_class_img).performClick();
        H5reportActivity report = next(look, H5reportActivity.class);
        View root = report.findViewById(android.R.id.content);
        waitText(root, "1/6");
        assertEquals("正确率", textOf(root, R.id.text_type));
        assertEquals("83.3", textOf(root, R.id.report_text_level));
        // The report URL carries the child's app_user_id 2001 and the task id 802.
        assertEquals("http://report.example/stu-statistics/h5/?type=work&app_user_id=2001&app_task_id=802",
                shadowOf((WebView) root.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void studentPagesThroughExamAndItsScore() throws Exception {
        openMain("student1");
        View list = tab(CorrectFragment.class);
        // Picks 试卷 through text_parent_subject, so the tab lists exams instead of homework.
        list.findViewById(R.id.text_parent_subject).performClick();
        idle();
        waitText(list, "试卷").performClick();
        CorrectLookActivity look = open("数学期中测试");
        View root = look.findViewById(android.R.id.content);
        waitText(root, "1/2");
        ((ViewPager) root.findViewById(R.id.error_book_detail_viewpage)).setCurrentItem(1);
        waitUntil(() -> textOf(root, R.id.error_book_detail_tv_correct_answer).startsWith("第1题第1空：23"));
        assertEquals("2/2", textOf(root, R.id.work_checkwork_tv_banner_text));
        look.findViewById(R.id.work_checkwork_tv_class_img).performClick();
        View report = next(look, H5reportActivity.class).findViewById(android.R.id.content);
        waitText(report, "3/12");
        // An exam's report labels its figure 分数 and shows a score rather than a rate.
        assertEquals("分数", textOf(report, R.id.text_type));
        assertEquals("45.0", textOf(report, R.id.report_text_level));
    }

    @Test
    public void pagesSwipedAwayAndBackStillShowTheirMarks() throws Exception {
        // A fresh pair of accounts keeps this work apart from the seeded data; the second account
        // publishes work 501, and the first account opens it.
        String[] family = newFamily();
        publish(family[1], "501", 1, 1, 2, 3);
        openMain(family[0]);
        CorrectLookActivity look = open("练习1");
        View root = look.findViewById(android.R.id.content);
        waitText(root, "1/3");
        ViewPager pager = root.findViewById(R.id.error_book_detail_viewpage);
        // With ViewPager's default offscreen limit of one, moving to page 2 lets page 0 be
        // destroyed; coming back rebuilds it, and it must again begin with 13.
        pager.setCurrentItem(2);
        waitUntil(() -> textOf(root, R.id.error_book_detail_tv_correct_answer).startsWith("第1题第1空：33"));
        pager.setCurrentItem(0);
        waitUntil(() -> textOf(root, R.id.error_book_detail_tv_correct_answer).startsWith("第1题第1空：13"));
        ViewGroup numbers = (ViewGroup) ((ViewGroup) root.findViewById(R.id.work_checkwork_hsh_horizontal_listview)).getChildAt(0);
        // Button 2 shows blank 2 of question 1.
        text(numbers, "2").performClick();
        assertEquals("第1题第2空：14", textOf(root, R.id.error_book_detail_tv_correct_answer).trim());
    }
}
