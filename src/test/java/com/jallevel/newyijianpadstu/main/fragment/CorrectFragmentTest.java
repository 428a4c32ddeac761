package com.jallevel.newyijianpadstu.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.main.MainTestBase;
import com.jallevel.newyijianpadstu.main.view.MTouchViewPager;
import com.jallevel.newyijianpadstu.mentionpoints.activity.MentionPointsActivity;
import com.jallevel.newyijianpadstu.parent.NewsActivity;
import com.jallevel.newyijianpadstu.parent.SwitchChildrenActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** J2-J6: the marked-work tab: its list, filters and paging, the header, switching child, the report and the page images. */
public class CorrectFragmentTest extends MainTestBase {

    private RecyclerView list(View tab) {
        return tab.findViewById(R.id.page_list_view);
    }

    private int rows(View tab) {
        return ((BaseQuickAdapter) list(tab).getAdapter()).getData().size();
    }

    @Test
    public void studentSeesMarkedHomeworkAndFiltersBySubject() throws Exception {
        openMain("student1");
        View tab = tab(CorrectFragment.class);
        waitText(tab, "语文 语文阅读训练");
        assertEquals("已批改", textOf(list(tab).getChildAt(1), R.id.is_complete));
        assertEquals("未批改", textOf(list(tab).getChildAt(0), R.id.is_complete));
        tab.findViewById(R.id.text_parent_classes).performClick();
        idle();
        waitText(tab, "语文").performClick();
        waitUntil(() -> text(tab, "数学 数学同步练习") == null);
        assertEquals(1, rows(tab));
        assertEquals("语文", textOf(tab, R.id.text_parent_classes));
    }

    @Test
    public void dayFilterKeepsTodaysWork() throws Exception {
        openMain("student1");
        View tab = tab(CorrectFragment.class);
        waitText(tab, "语文 语文阅读训练");
        tab.findViewById(R.id.text_parent_filter).performClick();
        idle();
        text(tab, "当天").performClick();
        tab.findViewById(R.id.correct_fragment_btn_determine).performClick();
        waitUntil(() -> text(tab, "语文 语文阅读训练") == null);
        assertEquals(1, rows(tab));
        waitText(tab, "数学 数学同步练习");
    }

    @Test
    public void headerShowsStudentCoinsAndUnreadMessages() throws Exception {
        openMain("student1");
        View tab = tab(CorrectFragment.class);
        String unread = String.valueOf(post("message/unread_message", Map.of()));
        waitUntil(() -> unread.equals(textOf(tab, R.id.tv_tip_num)) || "0".equals(unread));
        assertEquals("王小明", textOf(tab, R.id.work_fragment_tv_username));
        assertEquals("(学生端)", textOf(tab, R.id.work_fragment_tv_category));
        assertEquals("剩余币数：20", textOf(tab, R.id.tv_type_class));
        tab.findViewById(R.id.layout_news).performClick();
        next(main, NewsActivity.class);
    }

    @Test
    public void parentPagesThroughChildsWorkAndSwitchesChild() throws Exception {
        String[] family = newFamily();
        publish(family[1], 11, 1);
        openMain(family[0]);
        View tab = tab(CorrectFragment.class);
        waitText(tab, "练习1");
        assertEquals("(家长端)", textOf(tab, R.id.work_fragment_tv_category));
        assertEquals("大宝", textOf(tab, R.id.work_fragment_tv_username));
        assertEquals("剩余币数：0", textOf(tab, R.id.tv_type_class));
        assertEquals(10, rows(tab));
        list(tab).scrollToPosition(10);
        waitUntil(() -> rows(tab) == 11);
        list(tab).scrollToPosition(10);
        waitText(tab, "练习11");

        tab.findViewById(R.id.work_fragment_tv_username).performClick();
        SwitchChildrenActivity children = next(main, SwitchChildrenActivity.class);
        View row = waitText(children.findViewById(android.R.id.content), "二宝(s" + family[2] + ")");
        while (row.getId() != R.id.content) row = (View) row.getParent();
        row.performClick();
        assertEquals("二宝", textOf(tab, R.id.work_fragment_tv_username));
        waitUntil(() -> rows(tab) == 0);
    }

    @Test
    public void reportAndPageImagesOpen() throws Exception {
        openMain("student1");
        View tab = tab(CorrectFragment.class);
        waitText(tab, "数学 数学同步练习");
        ViewGroup grid = list(tab).getChildAt(0).findViewById(R.id.work_fragment_nine_gridlayout);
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
}
