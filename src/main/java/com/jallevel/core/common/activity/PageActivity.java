/*
 * Holds a Page in the PageAdapter and serves as its IAdapter target, so the rows come from the
 * page's result list. createContentView asks for the first page at once, so a subclass's loadPage
 * must be ready once its views exist. Each answer goes through onPostCallback, which parses the
 * page with pageNo > 1 as the second argument, ends the refresh, redraws, and allows pull-up only
 * while hasNextPage is true. A data-set observer switches between the list and the empty view on
 * each change and is removed in onDestroy.
 */
package com.jallevel.core.common.activity;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallevel.core.common.adapter.IAdapter;
import com.jallevel.core.common.adapter.PageAdapter;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.views.NoneDataView;
import com.jallevel.newyijianpadstu.R;

import java.util.List;
import java.util.Map;

/**
 * A screen with a paged list, like PageFragment: call createContentView after setContentView, with
 * R.id.page_list_view (PullToRefreshListView) and optionally R.id.none_data_view in the layout. It loads page 1
 * itself; loadPage(page) requests a page and hands the page map to onPostCallback. Pulling down reloads, pulling
 * up appends the next page while there is one.
 */
public abstract class PageActivity extends DialogActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, IAdapter, AdapterView.OnItemClickListener {
    /**
     * Starts in PULL_FROM_START; onPostCallback widens it to BOTH while more pages exist.
     */
    protected PullToRefreshListView pageListView;
    protected PageAdapter adapter = new PageAdapter();
    protected NoneDataView noneDataView;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataSetChange(adapter.getCount());
        }
    };

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        adapter.setContext(this);
        adapter.setTarget(this);
        adapter.registerDataSetObserver(dataSetObserver);
        pageListView = (PullToRefreshListView) findViewById(R.id.page_list_view);
        // Only pull-down is allowed until an answer shows there is a next page.
        pageListView.setMode(Mode.PULL_FROM_START);
        pageListView.setOnRefreshListener(this);
        pageListView.setAdapter(adapter);
        pageListView.setOnItemClickListener(this);
        noneDataView = (NoneDataView) findViewById(R.id.none_data_view);
        // Asks for the Page as created by new Page(); reloadPage, by contrast, sets pageNo to 1
        // explicitly.
        loadPage(adapter.getPage());
    }

    protected int getItemLayoutId() {
        return 0;
    }

    /**
     * The rows are the page's result list itself, which is cleared or filled in place.
     */
    protected List getDataList() {
        return adapter.getPage().getResult();
    }

    @Override
    public int getCount() {
        return adapter.getPage().getResult().size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(this).inflate(getItemLayoutId(), parent, false);
        }
        Map data = (Map) getDataList().get(position);
        ObjectUtil.setControlValue(view, data);
        setView(view, data);
        return view;
    }

    protected void setView(View view, Map data) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Does nothing by default; a subclass sends the request for page.getPageNo() and passes the
     * answer map to onPostCallback, since only that call ends a pull-down refresh.
     */
    protected void loadPage(Page page) {
    }

    /**
     * Clears and redraws first so the old rows vanish at once, then sets page 1 before loading,
     * because onPostCallback reads pageNo when it parses the answer.
     */
    protected void reloadPage() {
        adapter.getPage().getResult().clear();
        adapter.notifyDataSetChanged();
        adapter.getPage().setPageNo(1);
        loadPage(adapter.getPage());
    }

    @Override
    protected void onPostCallback(Object object) {
        // An empty map leaves the page unchanged but still ends the refresh and sets the mode
        // again.
        Map dataMap = (Map) object;
        if (!dataMap.isEmpty()) {
            // The second argument is true from page 2 on, the case where the answer joins the rows
            // already loaded; for example after two pull-ups pageNo is 3.
            adapter.getPage().parsePage(dataMap, adapter.getPage().getPageNo() > 1);
        }
        pageListView.onRefreshComplete();
        adapter.notifyDataSetChanged();
        // BOTH adds the pull-up gesture; without a next page only pull-down remains, so the user
        // cannot ask for a page past the last one.
        pageListView.setMode(adapter.getPage().hasNextPage() ? Mode.BOTH : Mode.PULL_FROM_START);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        reloadPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!adapter.getPage().hasNextPage()) {
            // Ends the refresh that the gesture started, posted to run after this callback
            // returns; the page number does not advance.
            refreshView.post(new Runnable() {
                @Override
                public void run() {
                    pageListView.onRefreshComplete();
                }
            });
            return;
        }
        // Advances pageNo before loading, for example from 1 to 2, and loadPage then asks for page
        // 2.
        adapter.getPage().setPageNo(adapter.getPage().getPageNo() + 1);
        loadPage(adapter.getPage());
    }

    protected void onDataSetChange(int count) {
        // Same rule as the plain list: a count of 0 or less hides the list and shows the optional
        // empty view.
        pageListView.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
        if (noneDataView != null) {
            noneDataView.setVisibility(count <= 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.unregisterDataSetObserver(dataSetObserver);
    }
}
