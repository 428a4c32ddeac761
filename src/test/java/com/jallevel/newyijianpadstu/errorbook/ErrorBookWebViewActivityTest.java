/*
 * Tests the error-book statistics screen. It has one tab per subject, and each loads a page URL
 * built from the student's token and the subject id. For a parent, the URL carries the child's
 * app_user_id instead of a token.
 */
package com.jallevel.newyijianpadstu.errorbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.webkit.WebView;

import com.jallevel.core.common.utils.Session;
import com.jallevel.newyijianpadstu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ErrorBookWebViewActivityTest extends ErrorBookTestBase {

    @Test
    public void oneTabASubjectEachLoadsTheStatisticsPageOfTheStudent() throws Exception {
        login("student1");
        ErrorBookWebViewActivity a = Robolectric.buildActivity(ErrorBookWebViewActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_error_book);
        WebView web = a.findViewById(R.id.view_page_error);
        waitUntil(() -> tabs.getTabCount() == 3);
        // The first tab's subject, 1, loads before any tab is picked.
        assertEquals("http://h5.school.example/stu/h5/?token=" + Session.getUserToken() + "&school_subjects_id=1", shadowOf(web).getLastLoadedUrl());
        // Selecting tab index 2 reloads the same web view with subject 3.
        tabs.getTabAt(2).select();
        assertEquals("http://h5.school.example/stu/h5/?token=" + Session.getUserToken() + "&school_subjects_id=3", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aParentSeesTheChildsPage() throws Exception {
        login("parent1");
        ErrorBookWebViewActivity a = Robolectric.buildActivity(ErrorBookWebViewActivity.class).setup().get();
        WebView web = a.findViewById(R.id.view_page_error);
        // The wait ends at the first URL loaded; the parent's URL then has no token.
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://h5.school.example/stu/h5/?app_user_id=2001&school_subjects_id=1", shadowOf(web).getLastLoadedUrl());
    }
}
