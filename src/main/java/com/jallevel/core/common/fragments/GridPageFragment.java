/*
 * Paged grid base that puts a PullToRefreshGridView around a PageAdapter, whose Page holds the
 * page number, total pages and the result list. Pull-down resets to page 1 and pull-up advances
 * the page number; both call loadPage, which subclasses override to send the request. The response
 * map comes back through onPostCallback, which parses it into the Page, refreshes the adapter and
 * allows pull-up only while more pages remain. ObjectUtil fills each row from one result map.
 */
package com.jallevel.core.common.fragments;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.jallevel.core.common.adapter.IAdapter;
import com.jallevel.core.common.adapter.PageAdapter;
import com.jallevel.core.common.controls.listview.HSHGridView;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.views.NoneDataView;
import com.jallevel.newyijianpadstu.R;

import java.util.List;
import java.util.Map;

public abstract class GridPageFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<HSHGridView>, IAdapter, AdapterView.OnItemClickListener {
    protected PullToRefreshGridView pageGridView;

    protected PageAdapter adapter = new PageAdapter();

    protected NoneDataView noneDataView = null;


    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        adapter.setContext(getActivity());
        adapter.setTarget(this);

        adapter.registerDataSetObserver(dataSetObserver);

        pageGridView = (PullToRefreshGridView) contentView.findViewById(R.id.page_list_view);
        pageGridView.setOnRefreshListener(this);
        if (getHeaderView() != null) {
            pageGridView.addHeadView(getHeaderView());
        }
        pageGridView.setAdapter(adapter);
        pageGridView.setOnItemClickListener(this);

        noneDataView = (NoneDataView) contentView.findViewById(R.id.none_data_view);
        // The pull-to-refresh view shows noneDataView itself when the adapter is empty, so
        // onDataSetChange in this class is only an empty hook.
        pageGridView.setEmptyView(noneDataView);

    }

    protected abstract int getGridViewId();

    protected abstract View getHeaderView();

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
    }

    protected void OnItemClickListener(View view) {

    }

    protected int getItemLayoutId() {
        return 0;
    }


    protected List getDataList() {
        return this.adapter.getPage().getResult();
    }


    @Override
    public int getCount() {
        return this.adapter.getPage().getResult().size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Rows inflate from getItemLayoutId, which returns 0 unless overridden, so subclasses
            // that use this getView must override it. A reused view skips inflation.
            view = LayoutInflater.from(this.getContext()).inflate(getItemLayoutId(), parent, false);
        }
        // Each result entry must be a Map. Its values go into the row's controls before setView
        // makes changes for that row.
        ObjectUtil.setControlValue(view, (Map<String, Object>) getDataList().get(position));

        setView(position, view);

        return view;
    }

    protected void setView(int position, View view) {

    }

    @Override
    protected void onPostCallback(final Object object) {
        Map<String, Object> dataMap = (Map<String, Object>) object;
        // An empty response still ends the refresh animation and leaves only pull-down enabled, so
        // the user can reload from page 1.
        if (dataMap.isEmpty()) {
            pageGridView.onRefreshComplete();
            adapter.notifyDataSetChanged();
            pageGridView.setMode(Mode.PULL_FROM_START);
        } else {
            // Pages after the first use the two-argument parse with true, and page 1 uses the
            // plain form. The result list was already cleared by the pull-down or reload that
            // requested page 1.
            if (adapter.getPage().getPageNo() > 1) {
                adapter.getPage().parsePage(dataMap, true);
            } else {
                adapter.getPage().parsePage(dataMap);
            }
            pageGridView.onRefreshComplete();
            adapter.notifyDataSetChanged();
            // Example: after parsing page 2 of 5, hasNextPage is true and the mode becomes BOTH,
            // so pull-up can fetch page 3. On page 5 only pull-down stays.
            if (adapter.getPage().hasNextPage()) {
                pageGridView.setMode(Mode.BOTH);
            } else {
                pageGridView.setMode(Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HSHGridView> refreshView) {
        adapter.getPage().getResult().clear();
        adapter.notifyDataSetChanged();
        adapter.getPage().setPageNo(1);
        loadPage(adapter.getPage());
    }

    protected void loadPage(final Page page) {

    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<HSHGridView> refreshView) {

        // Example: with pageNo 3 and totalPages 3 no request is sent. With pageNo 2 the number
        // becomes 3 and loadPage runs. In the stop case, ending the refresh is posted to the view
        // instead of being done inside the listener call.
        if (adapter.getPage().getPageNo() >= adapter.getPage().getTotalPages()) {
            refreshView.post(new Runnable() {
                @Override
                public void run() {

                    pageGridView.onRefreshComplete();
                }
            });
            return;
        }
        adapter.getPage().setPageNo(adapter.getPage().getPageNo() + 1);
        loadPage(adapter.getPage());
    }

    protected void setListDisableRefresh() {
        // In this class, reaching the last page still allows pull-down refresh.
        pageGridView.setMode(Mode.PULL_FROM_START);
    }

    protected void setEndPage(final boolean isEnd) {
        if (isEnd) {
            setListDisableRefresh();
        }
    }

    protected void reloadPage() {
        // Same steps as pull-down: clear the list, notify so the grid empties at once, reset to
        // page 1, then request.
        adapter.getPage().getResult().clear();
        adapter.notifyDataSetChanged();
        adapter.getPage().setPageNo(1);
        loadPage(adapter.getPage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.unregisterDataSetObserver(dataSetObserver);
    }

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            onDataSetChange(adapter.getCount());
        }
    };

    protected void onDataSetChange(int count) {

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
