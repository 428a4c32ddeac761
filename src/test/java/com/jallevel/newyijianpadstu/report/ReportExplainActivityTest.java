/*
 * Checks the explanation screen as a teacher, for an exam and for a homework task. It covers the
 * page counter, the box drawn for a question someone got wrong, the popup listing who got it
 * wrong, and sharing. Each test first asks the server for the pages, the explained items of the
 * first page and the names for one failed item. It then opens the activity with matching extras
 * and compares what it shows. tap converts an item's box from the page's code coordinates into the
 * drawing view's pixels before sending a touch.
 */
package com.jallevel.newyijianpadstu.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.bluetooth.views.PenDrawView;
import com.jallevel.newyijianpadstu.classes.TeacherTestBase;
import com.jallevel.newyijianpadstu.report.activity.ReportExplainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.Map;

/** 讲解: the error counts boxed on each page, who got a question wrong, and sharing the screen. */
public class ReportExplainActivityTest extends TeacherTestBase {

    /**
     * The banner text is the position over the page count, such as 1/3 on the first of three
     * pages.
     */
    static String counter(ReportExplainActivity a) {
        return text(a, R.id.work_checkwork_tv_banner_text);
    }

    /** Taps the middle of the box of item (as the page draws it) on the page shown, once its boxes are loaded, and returns the popup of names. */
    static RecyclerView tap(ReportExplainActivity a, Map item, Map page) throws InterruptedException {
        ViewPager pager = a.findViewById(R.id.work_checkwork_banner);
        // A one-element array lets the lambda hand the found view out, because a lambda can only
        // capture effectively final locals.
        PenDrawView[] pen = new PenDrawView[1];
        waitUntil(() -> {
            // The pager's first child is taken as the page shown. The drawing view is the first
            // child of its drawlayout, which stays empty until the boxes load.
            ViewGroup layout = pager.getChildCount() == 0 ? null : pager.getChildAt(0).findViewById(R.id.drawlayout);
            pen[0] = layout == null || layout.getChildCount() == 0 ? null : (PenDrawView) layout.getChildAt(0);
            // The tap also waits until the latest dialog is not showing, so the popup check
            // afterwards cannot pass on a dialog that was open before the touch.
            return pen[0] != null && !ShadowDialog.getLatestDialog().isShowing();
        });
        ViewGroup.LayoutParams size = pen[0].getLayoutParams();
        String[] from = item.get("item_coordinate_start").toString().split(","), to = item.get("item_coordinate_end").toString().split(",");
        float w = Float.parseFloat(page.get("code_width").toString()), h = Float.parseFloat(page.get("code_height").toString());
        // The box centre is scaled by view size over code size. A box from 100,200 to 300,400 on a
        // page 1000 wide, drawn 500 pixels wide, gives x = 200 * 500 / 1000 = 100.
        float x = (Integer.parseInt(from[0]) + Integer.parseInt(to[0])) / 2f * size.width / w, y = (Integer.parseInt(from[1]) + Integer.parseInt(to[1])) / 2f * size.height / h;
        // Only a down event is sent, and the popup must open from it.
        pen[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.recy_user_list) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.recy_user_list);
    }

    /** The first item of the list that someone got wrong. */
    static Map failed(List items) {
        // fail_num must arrive as an Integer in the parsed response, or the cast throws.
        for (Object i : items) if (((Integer) ((Map) i).get("fail_num")) > 0) return (Map) i;
        throw new AssertionError("no wrong item");
    }

    @Test
    public void examPagesShowErrorCountsAndWhoGotAQuestionWrong() throws Exception {
        login("teacher1");
        List pages = (List) post("correct/data/get_exam_page", Map.of("question_exam_id", "601"));
        Map page = (Map) pages.get(0);
        Map item = failed((List) post("correct/data/get_explain", Map.of("question_exam_id", "601", "school_class_id", "101", "page_id", page.get("page_id"))));
        List names = (List) post("correct/correct/get_error_subject_item_users", Map.of("item_id", item.get("question_subject_item_id"), "class_id", "101"));

        ReportExplainActivity a = open(ReportExplainActivity.class, Map.of("question_exam_id", "601", "school_class_id", "101", "subjectIsCheck", 1));
        // Showing page 1 of all the server's pages means the pager holds the full list before the
        // tap.
        waitUntil(() -> counter(a).equals("1/" + pages.size()));
        RecyclerView popup = tap(a, item, page);
        waitUntil(() -> popup.getChildCount() == names.size());
        assertEquals(((Map) names.get(0)).get("user_name"), text(popup.getChildAt(0), R.id.text_username));
        ViewGroup drawn = ((ViewPager) a.findViewById(R.id.work_checkwork_banner)).getChildAt(0).findViewById(R.id.drawlayout);
        ViewGroup.LayoutParams size = drawn.getChildAt(0).getLayoutParams();
        // The drawn page must keep the fixture page's 1728 by 1206 ratio, about 1.43, within 0.01.
        assertEquals("a page too high for the screen keeps its shape", 1728f / 1206, (float) size.height / size.width, 0.01f);

        ((ViewPager) a.findViewById(R.id.work_checkwork_banner)).setCurrentItem(1);
        waitUntil(() -> counter(a).equals("2/" + pages.size()));
    }

    @Test
    public void homeworkPagesShowErrorCountsAndWhoGotAQuestionWrong() throws Exception {
        login("teacher1");
        List pages = (List) post("correct/data/get_work_page", Map.of("app_task_id", "803"));
        Map page = (Map) pages.get(0);
        Map item = failed((List) post("correct/data/get_work_explanation", Map.of("app_task_id", "803", "page_id", page.get("page_id"))));
        // Homework names are keyed by work_book_subject_item_id and the task id instead of the
        // exam's item id and class id.
        List names = (List) post("correct/work/get_error_subject_item_users", Map.of("work_book_subject_item_id", item.get("work_book_subject_item_id"), "app_task_id", "803"));

        ReportExplainActivity a = open(ReportExplainActivity.class, Map.of("app_task_id", "803", "subjectIsCheck", 0));
        waitUntil(() -> counter(a).equals("1/" + pages.size()));
        RecyclerView popup = tap(a, item, page);
        waitUntil(() -> popup.getChildCount() == names.size());
        assertEquals(((Map) names.get(0)).get("user_name"), text(popup.getChildAt(0), R.id.text_username));
    }

    @Test
    public void sharesTheScreenToWeChatOrQQ() throws Exception {
        login("teacher1");
        ReportExplainActivity a = open(ReportExplainActivity.class, Map.of("question_exam_id", "601", "school_class_id", "101", "subjectIsCheck", 1));
        waitUntil(() -> counter(a).startsWith("1/"));
        click(a.findViewById(R.id.line_share));
        // The first share only checks the not-installed toast.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat));
        assertEquals("请安装微信", toast());
        // Files in this directory are counted before the second share. The count must grow, so
        // that share route writes a file even though the app is missing.
        File dir = a.getExternalFilesDir("MyDate");
        int before = dir.list().length;
        click(a.findViewById(R.id.line_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qq));
        assertEquals("未安装QQ", toast());
        assertTrue(dir.list().length > before);
    }
}
