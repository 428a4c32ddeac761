/*
 * Checks the homework-task tab. It covers the pager of today, yesterday and history pages, the
 * history filter and its reset, the merged-task dialog, the task detail screen, and paging by
 * pull-up and pull-down. openTasks switches to the tab and stores its MyMissionFragment in a
 * field, and page and rows read that fragment's fragmentList, so openTasks must be called first.
 * The tests that count rows publish tasks for a fresh family, so their counts start from known
 * data.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.errorbook.TaskDetailActivity;
import com.jallevel.newyijianpadstu.main.MainTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Homework tasks of today, yesterday and before, a merged task, a task's details. */
public class MyMissionFragmentTest extends MainTestBase {
    /**
     * Set by openTasks; page and rows read it.
     */
    private MyMissionFragment mission;

    private void openTasks(String userNo) throws Exception {
        openMain(userNo);
        main.findViewById(R.id.btn_juexi).performClick();
        idle();
        // idle first lets the tab click take effect before the fragments are searched by type. The
        // final get throws if no MyMissionFragment is present.
        mission = (MyMissionFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyMissionFragment).findFirst().get();
    }

    private TaskMissionFragment page(int i) {
        // fragmentList is read directly. The tests use index 0 for today, 1 for yesterday and 2
        // for history.
        return (TaskMissionFragment) mission.fragmentList.get(i);
    }

    private int rows(int i) {
        ListView list = page(i).getView().findViewById(android.R.id.list);
        int n = 0;
        // Like the title helper in the error-book test, only Map items count as rows.
        for (int k = 0; k < list.getAdapter().getCount(); k++) if (list.getAdapter().getItem(k) instanceof Map) n++;
        return n;
    }

    @Test
    public void todayAndYesterday() throws Exception {
        openTasks("student1");
        View today = page(0).getView();
        View row = waitText(today, "数学 数学同步练习");
        // The status text sits in the row two levels above the matched title text.
        assertEquals("未批改", textOf((View) row.getParent().getParent(), R.id.tv_detail));
        mission.getView().findViewById(R.id.tv_yestoday).performClick();
        // Clicking the yesterday label moves the pager to item 1.
        assertEquals(1, ((ViewPager) mission.getView().findViewById(R.id.viewpager_task_pager)).getCurrentItem());
        row = waitText(page(1).getView(), "语文 语文阅读训练");
        assertEquals("已批改", textOf((View) row.getParent().getParent(), R.id.tv_detail));
    }

    @Test
    public void historyFiltersBySubjectAndResets() throws Exception {
        String[] family = newFamily();
        // One task is published for each of two subject ids, so the history page should hold
        // exactly two rows.
        publish(family[1], "501", 1, 1);
        publish(family[1], "502", 1, 1);
        openTasks(family[0]);
        mission.getView().findViewById(R.id.tv_history).performClick();
        View history = page(2).getView();
        waitUntil(() -> rows(2) == 2);
        // settle lets pending work finish before the hidden state of the determine button is
        // checked.
        settle();
        // The determine button is not shown until the filter panel is opened.
        assertFalse(history.findViewById(R.id.btn_determine).isShown());
        history.findViewById(R.id.text_listen_review_filter).performClick();
        waitText(history, "语文").performClick();
        text(history, "一周内").performClick();
        idle();
        history.findViewById(R.id.btn_determine).performClick();
        // Filtering by the Chinese subject and the one-week period leaves only one of the two
        // published tasks.
        waitUntil(() -> rows(2) == 1);
        waitText(history, "阅读1");
        idle();
        // Reset checks the all radio and clears the start-time field, but by itself does not
        // reload. The determine click below brings both rows back.
        history.findViewById(R.id.btn_remake).performClick();
        assertTrue(((RadioButton) history.findViewById(R.id.radio_all)).isChecked());
        assertEquals("", textOf(history, R.id.error_book_starttime));
        idle();
        history.findViewById(R.id.btn_determine).performClick();
        waitUntil(() -> rows(2) == 2);
    }

    @Test
    public void mergedTaskAndTaskDetails() throws Exception {
        openTasks("student1");
        mission.getView().findViewById(R.id.tv_history).performClick();
        View history = page(2).getView();
        View merged = waitText(history, "合并任务");
        while (merged.getParent() != history.findViewById(android.R.id.list)) merged = (View) merged.getParent();
        // The line_marge view inside the merged row opens the task-detail dialog, rather than the
        // row click that leads to TaskDetailActivity.
        merged.findViewById(R.id.line_marge).performClick();
        Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("任务详情", textOf(pop.getWindow().getDecorView(), R.id.text_class_title));
        assertEquals("数学 数学同步练习", textOf(pop.getWindow().getDecorView(), R.id.tv_name));
        // The dialog's recycler lists two users for this merged task.
        assertEquals(2, ((RecyclerView) pop.findViewById(R.id.recy_user_list)).getAdapter().getItemCount());
        pop.dismiss();

        ListView list = history.findViewById(android.R.id.list);
        // The position passed is the row's index among the list's visible children.
        list.performItemClick(merged, list.indexOfChild(merged), 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the task as a JSON string extra, and its inner data object
        // carries app_task_id.
        assertEquals("803", JSON.parseObject(detail.getStringExtra("data")).getJSONObject("data").getString("app_task_id"));
    }

    @Test
    public void todayPagesOnWithAPullUp() throws Exception {
        String[] family = newFamily();
        // Eleven tasks are published, one more than the ten rows of the first page.
        publish(family[1], "501", 11, 1);
        openTasks(family[0]);
        waitUntil(() -> rows(0) == 10);
        settle();
        // The pull-up handler is called directly with the refresh view, which loads the next page
        // and adds the eleventh row.
        page(0).onPullUpToRefresh(page(0).getView().findViewById(R.id.page_list_view));
        waitUntil(() -> rows(0) == 11);
        // A pull-down empties the list until page 1 comes back, and scrolling it meanwhile asks for no row that is gone.
        page(0).onPullDownToRefresh(page(0).getView().findViewById(R.id.page_list_view));
        ((ListView) page(0).getView().findViewById(android.R.id.list)).scrollListBy(2000);
        // After the pull-down, only the first page of ten rows is back.
        waitUntil(() -> rows(0) == 10);
    }
}
