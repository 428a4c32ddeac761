/*
 * Exercises PageActivity paging against the stub server. A subclass builds the list and empty
 * views under fixed ids, asks ParentApi for one message per page, and passes each reply to
 * onPostCallback. Each test logs in through LoginApi and waits for the session user before opening
 * the screen. It then polls the main looper until the adapter or the views change. The
 * pull-to-refresh mode is checked as it narrows once the last page has loaded.
 */
package com.jallevel.core.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.views.NoneDataView;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.ServerTestBase;
import com.jallevel.newyijianpadstu.api.LoginApi;
import com.jallevel.newyijianpadstu.api.ParentApi;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** A PageActivity over message/get_message_page, one message a page: parent1 has two messages, parent2 none. */
public class PageActivityTest extends ServerTestBase {

    public static class Messages extends PageActivity {
        @Override
        protected void createContentView(Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(this);
            PullToRefreshListView list = new PullToRefreshListView(this);
            list.setId(R.id.page_list_view);
            NoneDataView none = new NoneDataView(this, null);
            none.setId(R.id.none_data_view);
            root.addView(list);
            root.addView(none);
            setContentView(root);
            // The base setup is called only after setContentView, so both views with these ids are
            // already attached when it runs.
            super.createContentView(savedInstanceState);
        }

        @Override
        protected void loadPage(Page page) {
            // Page size 1 makes each message its own page, so parent1's two messages span two
            // pages. The reply code is ignored and only the data is passed on.
            ParentApi.getMessagePage(this, page.getPageNo(), 1, (code, data) -> onPostCallback(data));
        }

        @Override
        protected int getItemLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    private static Messages openAs(String userNo) throws Exception {
        // Clears the previous user, so the wait below ends only after this login's callback has
        // stored a new one.
        Session.remove(Session.SESSION_USER);
        // Login needs an Activity, so a throwaway plain one is built for it.
        LoginApi.login(Robolectric.buildActivity(Activity.class).setup().get(), userNo, "123456", (code, user) -> Session.put(Session.SESSION_USER, user));
        waitUntil(() -> Session.get(Session.SESSION_USER) != null);
        return Robolectric.buildActivity(Messages.class).setup().get();
    }

    @Test
    public void loadsPageOneAppendsPageTwoOnPullUpThenStops() throws Exception {
        Messages a = openAs("parent1");
        // One item per page, so a count of 1 means the first reply has been shown.
        waitUntil(() -> a.adapter.getCount() == 1);
        assertTrue(a.adapter.getPage().hasNextPage());
        assertEquals(Mode.BOTH, a.pageListView.getMode());
        Object first = ((Map) a.adapter.getDataItem(0)).get("app_message_id");

        a.onPullUpToRefresh(a.pageListView);
        waitUntil(() -> a.adapter.getCount() == 2);
        // Item 0 still has the same id, which shows page two was appended rather than replacing
        // page one.
        assertEquals(first, ((Map) a.adapter.getDataItem(0)).get("app_message_id"));
        assertFalse(a.adapter.getPage().hasNextPage());
        // With no next page, the list goes from BOTH to PULL_FROM_START and allows only pull-down.
        assertEquals(Mode.PULL_FROM_START, a.pageListView.getMode());

        // A further pull-up with no next page leaves the page number at 2.
        a.onPullUpToRefresh(a.pageListView);
        assertEquals(2, a.adapter.getPage().getPageNo());
        assertEquals(View.GONE, a.noneDataView.getVisibility());
    }

    @Test
    public void emptyResultShowsTheNoneDataView() throws Exception {
        Messages a = openAs("parent2");
        // Waiting until the list is hidden means the empty reply has been handled.
        waitUntil(() -> a.pageListView.getVisibility() == View.GONE);
        assertEquals(0, a.adapter.getCount());
        assertEquals(View.VISIBLE, a.noneDataView.getVisibility());
    }
}
