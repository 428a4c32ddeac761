/*
 * Checks the URL that the learning-report tab loads into its WebView as the user changes the
 * subject, period, kind and dates. url reads the last loaded URL from Robolectric's WebView
 * shadow. Each step compares that URL with the H5 base plus the expected query string. A student's
 * URL carries the session token, while a parent's carries the child's app_user_id instead.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.main.MainTestBase;

import org.junit.Test;

/** The learning-report page, by subject, period, kind and dates. */
public class StatisticsFragmentTest extends MainTestBase {
    /**
     * Base of every expected URL; each test appends the value of type and the remaining
     * parameters.
     */
    private static final String H5 = "http://reports.example/stu-report/h5/?type=";

    private String url(View tab) {
        return shadowOf((WebView) tab.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void studentPicksPeriodKindAndDates() throws Exception {
        openMain("student1");
        View tab = tab(StatisticsFragment.class);
        String token = Session.getUserToken();
        // Nothing is loaded at first, so the test waits for the first URL before comparing.
        waitUntil(() -> url(tab) != null);
        assertEquals(H5 + "work&date_type=week&token=" + token + "&school_subjects_id=1", url(tab));
        tab.findViewById(R.id.text_parent_classes).performClick();
        waitText(tab, "月报表").performClick();
        // Picking the monthly report changes only date_type from week to month.
        assertEquals(H5 + "work&date_type=month&token=" + token + "&school_subjects_id=1", url(tab));
        idle();
        tab.findViewById(R.id.text_parent_filter).performClick();
        text(tab, "试卷").performClick();
        text(tab, "一周内").performClick();
        idle();
        tab.findViewById(R.id.error_book_btn_determine).performClick();
        // Choosing the one-week period adds begin_date and end_date, built from the same DateUtil
        // calls the assertion uses. The kind switches type from work to exam.
        assertEquals(H5 + "exam&date_type=month&token=" + token + "&school_subjects_id=1&begin_date=" + DateUtil.getOldDate(-7)
                + "&end_date=" + DateUtil.getCurrentTime(), url(tab));
    }

    @Test
    public void parentSeesTheChildsReportBySubject() throws Exception {
        openMain("parent1");
        View tab = tab(StatisticsFragment.class);
        waitUntil(() -> url(tab) != null);
        tab.findViewById(R.id.text_parent_subject).performClick();
        waitText(tab, "数学").performClick();
        assertEquals("数学", textOf(tab, R.id.text_parent_subject));
        // Picking math changes school_subjects_id from 1 to 2.
        assertEquals(H5 + "work&date_type=week&app_user_id=2001&school_subjects_id=2", url(tab));
    }
}
