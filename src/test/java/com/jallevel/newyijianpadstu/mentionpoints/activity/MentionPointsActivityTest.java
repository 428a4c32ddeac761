/*
 * Drives the score-improvement screens under Robolectric as fixture users. The tabbed activity's
 * three fragments must each show the same default subject, and picking a tab must move the pager.
 * The previous-report and answer screens load a web report URL built from the paper id passed in,
 * and the answer screen adds a show-answer flag. An empty id shows the error view instead of the
 * web view. Each test logs in before it builds any activity.
 */
package com.jallevel.newyijianpadstu.mentionpoints.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.errorbook.ErrorBookTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MentionPointsActivityTest extends ErrorBookTestBase {

    @Test
    public void threeTabsEachGetTheSubjects() throws Exception {
        login("student1");
        MentionPointsActivity a = Robolectric.buildActivity(MentionPointsActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.points_viewpager);
        waitUntil(() -> {
            for (int i = 0; i < 3; i++) {
                // The condition holds only once each of the first three fragments shows the same
                // subject text. Waiting for all three means the tab click does not race their
                // loading.
                if (!"语文".equals(((TextView) a.fragmentList.get(i).getView().findViewById(R.id.text_subject)).getText().toString())) return false;
            }
            return true;
        });
        // The tab layout's first child holds the tab views, so child 2 is the third tab, and the
        // pager must follow it to index 2.
        click(((ViewGroup) ((ViewGroup) a.findViewById(R.id.tab_layout_points)).getChildAt(0)).getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aPreviousReportShowsAndSharesOrSaysThereIsNone() throws Exception {
        login("parent1");
        lastPointsActivity last = open(lastPointsActivity.class, "1302");
        assertEquals("http://report.school-demo.example/analogy-report/h5/?token=&app_user_id=2001&analogy_paper_id=1302",
                shadowOf((WebView) last.findViewById(R.id.web_learn)).getLastLoadedUrl());
        click(last.findViewById(R.id.tv_share));
        waitUntil(() -> "请安装微信".equals(ShadowToast.getTextOfLatestToast()));

        // The answer screen gets the same paper id and must load the same URL with the show_answer
        // flag appended.
        lastAnswerActivity answers = open(lastAnswerActivity.class, "1302");
        assertEquals("http://report.school-demo.example/analogy-report/h5/?token=&app_user_id=2001&analogy_paper_id=1302&show_answer=1",
                shadowOf((WebView) answers.findViewById(R.id.web_learn)).getLastLoadedUrl());

        // An empty paper id is the no-report case: the error view is visible and the web view
        // gone.
        last = open(lastPointsActivity.class, "");
        assertEquals(View.VISIBLE, last.findViewById(R.id.errorview).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.web_learn).getVisibility());
    }
}
