/*
 * Tests the daily, weekly and monthly fragments of the report activity with math chosen from each
 * fragment's own subject menu. mathOn builds a fresh activity, finds the fragment of the wanted
 * class and taps the second menu row. It stores the activity in the static field so a test can
 * follow screens it starts. Each test compares the web view's last loaded URL with one built from
 * the session token, subject id 2, a DateUtil date range and a paper type: 0 for daily, 1 for
 * weekly and 2 for monthly.
 */
package com.jallevel.newyijianpadstu.mentionpoints.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.errorbook.ErrorBookTestBase;
import com.jallevel.newyijianpadstu.mentionpoints.activity.MentionPointsActivity;
import com.jallevel.newyijianpadstu.mentionpoints.activity.lastPointsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The daily, weekly and monthly tabs of the score-improvement report, for student1 (math papers 1301-1304). */
public class PointsFragmentsTest extends ErrorBookTestBase {

    /**
     * Replaced by every mathOn call and read by follow in the weekly test, so it always holds the
     * activity of the current test.
     */
    static MentionPointsActivity a;

    /** Opens the report as student1 and picks math on the tab's subject menu. */
    static <T extends Fragment> T mathOn(Class<T> tab) throws Exception {
        login("student1");
        a = Robolectric.buildActivity(MentionPointsActivity.class).setup().get();
        T f = null;
        // If no fragment matches, f stays null and the next line throws. With several matches, the
        // last one wins.
        for (Fragment g : a.getSupportFragmentManager().getFragments()) if (tab.isInstance(g)) f = tab.cast(g);
        View v = f.getView();
        // The click waits until the fragment shows its default subject, so the menu it opens
        // already holds the subjects.
        waitUntil(() -> settled() && ((android.widget.TextView) v.findViewById(R.id.text_subject)).getText().toString().equals("语文"));
        click(v.findViewById(R.id.text_subject));
        // Row 1 of the menu is the one the URLs below expect as school_subjects_id=2.
        click(((android.support.v7.widget.RecyclerView) v.findViewById(R.id.recycler_work_classnote)).getChildAt(1));
        return f;
    }

    @Test
    public void weeklyShowsTheWeeksReportOpensThePreviousOneAndShares() throws Exception {
        WeeklyPointsFragment f = mathOn(WeeklyPointsFragment.class);
        waitUntil(() -> f.webtvTitle.getText().toString().equals("数学个性化周提分报告"));
        String today = DateUtil.getNowDateString();
        // The weekly range runs from getLastLatsFriday to getLastFriday of today. The expected URL
        // uses the same DateUtil calls, so it matches on whatever day the test runs.
        assertEquals("http://report.school-demo.example/analogy-report/h5/?token=" + Session.getUserToken() + "&school_subjects_id=2&begin_date="
                + DateUtil.getLastLatsFriday(today) + "&end_date=" + DateUtil.getLastFriday(today) + "&paper_type=1", shadowOf(f.webWeek).getLastLoadedUrl());

        // The help dialog is found by its close button, and tapping that button must dismiss it.
        click(f.getView().findViewById(R.id.tv_report_doubt));
        Dialog help = dialogWith(R.id.img_close);
        click(help.findViewById(R.id.img_close));
        assertFalse(help.isShowing());

        click(f.getView().findViewById(R.id.tv_share));
        waitUntil(() -> "请安装微信".equals(ShadowToast.getTextOfLatestToast()));

        // The review link opens the previous report screen, whose URL must carry paper 1302 and
        // the session token.
        click(f.getView().findViewById(R.id.work_errorbook_tv_review));
        lastPointsActivity last = follow(a, lastPointsActivity.class);
        assertEquals("http://report.school-demo.example/analogy-report/h5/?token=" + Session.getUserToken() + "&analogy_paper_id=1302",
                shadowOf((WebView) last.findViewById(R.id.web_learn)).getLastLoadedUrl());
    }

    @Test
    public void monthlyShowsTheMonthsReportOfAPickedDay() throws Exception {
        MonthPointsFragment f = mathOn(MonthPointsFragment.class);
        waitUntil(() -> f.webtvTitle.getText().toString().equals("数学个性化月提分报告"));
        click(f.getView().findViewById(R.id.text_filter));
        Dialog pop = dialogWith(R.id.tv_select_ok);
        // Stepping the picker back once before confirming makes the expected range the month that
        // contains the date one month before today. That date is a yyyy-MM-dd string given to the
        // same DateUtil month helpers.
        click(pop.findViewById(R.id.img_last));
        click(pop.findViewById(R.id.tv_select_ok));
        assertFalse(pop.isShowing());
        String day = new org.joda.time.LocalDate().minusMonths(1).toString("yyyy-MM-dd");
        assertEquals("http://reports.example/analogy-report/h5/?token=" + Session.getUserToken() + "&school_subjects_id=2&begin_date="
                + DateUtil.getSupportBeginDayofMonth(day) + "&end_date=" + DateUtil.getSupportEndDayofMonth(day) + "&paper_type=2", shadowOf(f.webMonth).getLastLoadedUrl());
    }

    @Test
    public void dailyShowsTheDaysPaperOrSaysThereIsNone() throws Exception {
        LearnByAnalogyFragment f = mathOn(LearnByAnalogyFragment.class);
        String today = DateUtil.getNowDateString();
        // The daily tab is checked by waiting for its web view to become visible rather than for a
        // title.
        waitUntil(() -> f.webLearn.getVisibility() == View.VISIBLE);
        assertEquals("http://report.school-demo.example/analogy-report/h5/?token=" + Session.getUserToken() + "&school_subjects_id=2&begin_date="
                + today + "&end_date=" + today + "&paper_type=0", shadowOf(f.webLearn).getLastLoadedUrl());

        // Menu row 0 picks a subject with no paper today. The error view must appear, with today's
        // date followed by the no-paper text.
        click(f.textsubject);
        click(f.recycler_work_classnote.getChildAt(0));
        waitUntil(() -> f.errorView.getVisibility() == View.VISIBLE);
        assertEquals(today + "暂无举一反三", f.tvNoData.getText().toString());
    }
}
