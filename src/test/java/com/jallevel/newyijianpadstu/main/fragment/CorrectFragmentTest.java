/*
 * Tests the marked-work tab of the main screen, found with tab(CorrectFragment.class). It uses
 * student1's seeded work and a new family whose first child gets 11 homework tasks from teacher1.
 * Row counts come from the list adapter's data, which also holds rows not laid out as views. Loads
 * are asynchronous, so checks wait on texts or counts. It covers the subject and date filters,
 * paging by ten, the header with coins and unread count, switching child, the page-image viewer
 * and the report link.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.main.MainTestBase;
import com.jallevel.newyijianpadstu.main.view.MTouchViewPager;
import com.jallevel.newyijianpadstu.mentionpoints.activity.MentionPointsActivity;
import com.jallevel.newyijianpadstu.parent.NewsActivity;
import com.jallevel.newyijianpadstu.parent.SwitchChildrenActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import java.util.Map;

/** The marked-work tab: its list, filters and paging, the header, switching child, the report and the page images. */
public class CorrectFragmentTest extends MainTestBase {

    private RecyclerView list(View tab) {
        return tab.findViewById(R.id.page_list_view);
    }

    /**
     * Reads the size of the adapter's data, so rows scrolled out of view still count and paging
     * can be tracked.
     */
    private int rows(View tab) {
        return ((BaseQuickAdapter) list(tab).getAdapter()).getData().size();
    }

    @Test
    public void studentSeesMarkedHomeworkAndFiltersBySubject() throws Exception {
        openMain("student1");
        View tab = tab(CorrectFragment.class);
        waitText(tab, "语文 语文阅读训练");
        // In student1's list the unmarked item comes first and the marked one second.
        assertEquals("已批改", textOf(list(tab).getChildAt(1), R.id.is_complete));
        assertEquals("未批改", textOf(list(tab).getChildAt(0), R.id.is_complete));
        // The subject button opens a choice list inside the tab; idle lets it lay out before the
        // 语文 entry is searched for and tapped.
        tab.findViewById(R.id.text_parent_classes).performClick();
        idle();
        waitText(tab, "语文").performClick();
        waitUntil(() -> rows(tab) == 1);
        waitText(tab, "语文 语文阅读训练");
        // After the choice, the subject button shows the chosen subject.
        assertEquals("语文", textOf(tab, R.id.text_parent_classes));
    }

    @Test
    public void dayFilterKeepsTodaysWork() throws Exception {
        openMain("student1");
        View tab = tab(CorrectFragment.class);
        waitText(tab, "语文 语文阅读训练");
        tab.findViewById(R.id.text_parent_filter).performClick();
        idle();
        // Found without a wait because the idle above has already laid the filter panel out; the
        // choice applies only after the determine button.
        text(tab, "当天").performClick();
        tab.findViewById(R.id.correct_fragment_btn_determine).performClick();
        waitUntil(() -> rows(tab) == 1);
        waitText(tab, "数学 数学同步练习");
    }

    @Test
    public void headerShowsStudentCoinsAndUnreadMessages() throws Exception {
        openMain("student1");
        View tab = tab(CorrectFragment.class);
        String unread = String.valueOf(post("message/unread_message", Map.of()));
        // The unread count is fetched directly; the wait also passes at once when it is 0, so the
        // badge text is compared only for a nonzero count.
        waitUntil(() -> unread.equals(textOf(tab, R.id.tv_tip_num)) || "0".equals(unread));
        assertEquals("王小明", textOf(tab, R.id.work_fragment_tv_username));
        assertEquals("(学生端)", textOf(tab, R.id.work_fragment_tv_category));
        // student1 has 20 coins; the new parent below shows 0.
        assertEquals("剩余币数：20", textOf(tab, R.id.tv_type_class));
        tab.findViewById(R.id.layout_news).performClick();
        next(main, NewsActivity.class);
    }

    @Test
    public void parentPagesThroughChildsWorkAndSwitchesChild() throws Exception {
        String[] family = newFamily();
        // Eleven tasks on page 1 of workbook 501 for the first child give one full page of ten
        // rows plus one more.
        publish(family[1], "501", 11, 1);
        openMain(family[0]);
        View tab = tab(CorrectFragment.class);
        waitUntil(() -> rows(tab) == 10);
        waitText(tab, "大宝");
        assertEquals("(家长端)", textOf(tab, R.id.work_fragment_tv_category));
        assertEquals("剩余币数：0", textOf(tab, R.id.tv_type_class));
        // Scrolling to the last row loads the second page, bringing the adapter to eleven rows
        // with 练习11 last.
        list(tab).scrollToPosition(10);
        waitUntil(() -> rows(tab) == 11);
        assertEquals("练习11", ((Map) ((BaseQuickAdapter) list(tab).getAdapter()).getData().get(10)).get("title"));

        tab.findViewById(R.id.work_fragment_tv_username).performClick();
        SwitchChildrenActivity children = next(main, SwitchChildrenActivity.class);
        // The switch screen labels each child as name(s + id); the tappable row is the ancestor
        // with id content, reached by walking up the parents.
        View row = waitText(children.findViewById(android.R.id.content), "二宝(s" + family[2] + ")");
        while (row.getId() != R.id.content) row = (View) row.getParent();
        row.performClick();
        // The header name changes at once, while the list empties only after the reload, since
        // only the first child was given tasks.
        assertEquals("二宝", textOf(tab, R.id.work_fragment_tv_username));
        waitUntil(() -> rows(tab) == 0);
    }

    @Test
    public void reportAndPageImagesOpen() throws Exception {
        openMain("student1");
        View tab = tab(CorrectFragment.class);
        waitText(tab, "数学 数学同步练习");
        ViewGroup grid = list(tab).getChildAt(0).findViewById(R.id.work_fragment_nine_gridlayout);
        // The first row's grid holds two page images; tapping the second opens a pager of two
        // pages that starts on index 1, the image tapped.
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        MTouchViewPager pages = dialog.findViewById(R.id.work_view_page);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        dialog.dismiss();
        tab.findViewById(R.id.line_points_report).performClick();
        next(main, MentionPointsActivity.class);
    }

    /** Picks the day days from today in the date dialog that a tap on the label id opens. */
    private void pick(View tab, int id, int days) {
        idle();
        tab.findViewById(id).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        find(dialog.getWindow().getDecorView()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first DatePicker under v, or null when there is none.
     */
    private static DatePicker find(View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            DatePicker d = find(((ViewGroup) v).getChildAt(i));
            if (d != null) return d;
        }
        return null;
    }

    @Test
    public void datePickersWantAStartBeforeTheEnd() throws Exception {
        openMain("student1");
        View tab = tab(CorrectFragment.class);
        waitText(tab, "语文 语文阅读训练");
        tab.findViewById(R.id.text_parent_filter).performClick();
        pick(tab, R.id.correct_fragment_endtime, 0);
        // An end date picked before any start date is refused with a toast.
        assertEquals("请先选择开始时间", ShadowToast.getTextOfLatestToast());
        pick(tab, R.id.correct_fragment_starttime, -1);
        // Start yesterday and end three days ago puts the end before the start, so the toast shows
        // and the end field stays empty.
        pick(tab, R.id.correct_fragment_endtime, -3);
        assertEquals("结束时间不得小于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", textOf(tab, R.id.correct_fragment_endtime));
        pick(tab, R.id.correct_fragment_endtime, 0);
        // An end of today is kept and shown in the same text that DateUtil.getCurrentTime returns.
        assertEquals(DateUtil.getCurrentTime(), textOf(tab, R.id.correct_fragment_endtime));
        idle();
        tab.findViewById(R.id.correct_fragment_btn_determine).performClick();
        // Yesterday through today keeps two rows, while the day filter above kept only one.
        waitUntil(() -> rows(tab) == 2);
        waitText(tab, "数学 数学同步练习");
    }
}
