/*
 * Paged list base that puts a PullToRefreshListView around a PageAdapter, whose Page holds the
 * page number, total pages and the result list. Pull-down and reloadPage clear the results and
 * request page 1; pull-up requests the next page. Both go through loadPage, which subclasses
 * override. onPostCallback parses the returned map into the Page, redraws, and allows pull-up only
 * while another page exists. The data-set observer shows either the list or the none-data view,
 * depending on the item count.
 */
package com.jallevel.core.common.fragments;

import android.database.DataSetObserver;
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

public abstract class PageFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, IAdapter, AdapterView.OnItemClickListener {
    protected PullToRefreshListView pageListView;

    protected PageAdapter adapter = new PageAdapter();
    protected NoneDataView noneDataView = null;

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        adapter.setContext(getActivity());
        adapter.setTarget(this);

        adapter.registerDataSetObserver(dataSetObserver);

        pageListView = (PullToRefreshListView) contentView.findViewById(R.id.page_list_view);
        // Starts with pull-down only. onPostCallback turns on pull-up once a parsed page reports a
        // next page.
        pageListView.setMode(Mode.PULL_FROM_START);
        pageListView.setOnRefreshListener(this);
        pageListView.setAdapter(adapter);

        pageListView.setOnItemClickListener(this);

        noneDataView = (NoneDataView) contentView.findViewById(R.id.none_data_view);
    }

    @Override
    public void onItemClick(final AdapterView<?> arg0, final View arg1, final int pos, final long arg3) {
    }

    protected void OnItemClickListener(View view) {

    }

    protected int getItemLayoutId() {
        return 0;
    }


    protected List getDataList() {
        return this.adapter.getPage().getResult();
    }

    protected void setListViewHeightOnChildren() {
        // 获取listview的adapter

        PageAdapter listAdapter = this.adapter;

        int totalHeight = 0;

        // Each row is built fresh with a null convertView and measured with 0 specs, meaning
        // UNSPECIFIED, so it reports its natural height.
        for (int i = 0; i < listAdapter.getCount(); i++) {

            // listAdapter.getCount()返回数据项的数目

            View listItem = listAdapter.getView(i, null, this.pageListView);

            // 计算子项View 的宽高

            listItem.measure(0, 0);

            // 统计所有子项的总高度

            totalHeight += listItem.getMeasuredHeight();

        }

        // Example: four rows of 50px with a 1px divider give 200 + 1 × 3 = 203. With no rows the
        // divider term is clamped to 0.
        ViewGroup.LayoutParams params = this.pageListView.getLayoutParams();

        //此处的count-1 默认来着view的默认分割线会出现多的像素

        params.height = totalHeight + (this.pageListView.getRefreshableView().getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));

        this.pageListView.setLayoutParams(params);

    }

    @Override
    public int getCount() {
        return this.adapter.getPage().getResult().size();
    }


    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        if (view == null) {
            // A null view means a new row is inflated from getItemLayoutId, which returns 0 unless
            // a subclass overrides it.
            view = LayoutInflater.from(this.getContext()).inflate(getItemLayoutId(), parent, false);
        }
        // Each result entry must be a Map. setView gets that same map rather than the position.
        Map<String, Object> data = (Map<String, Object>) getDataList().get(position);
        ObjectUtil.setControlValue(view, data);

        setView(view, data);

        return view;
    }

    protected void setView(View view, Map data) {


    }

    @Override
    protected void onPostCallback(final Object object) {
        Map<String, Object> dataMap = (Map<String, Object>) object;
        // An empty response ends the refresh animation and redraws, but leaves the current pull
        // mode unchanged.
        if (dataMap.isEmpty()) {
            pageListView.onRefreshComplete();
            adapter.notifyDataSetChanged();
        } else {
            // Pages after the first use the two-argument parse with true, and page 1 uses the
            // plain form on a result list already cleared by the request path.
            if (adapter.getPage().getPageNo() > 1) {
                adapter.getPage().parsePage(dataMap, true);
            } else {
                adapter.getPage().parsePage(dataMap);
            }
            pageListView.onRefreshComplete();
            adapter.notifyDataSetChanged();
            // Example: on page 2 of 5 the mode becomes BOTH, so pull-up can fetch page 3. On page
            // 5 only pull-down remains.
            if (adapter.getPage().hasNextPage()) {
                pageListView.setMode(Mode.BOTH);
            } else {
                pageListView.setMode(Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Clear and notify first so the list empties at once, then reset to page 1 before loadPage
        // reads the Page.
        adapter.getPage().getResult().clear();
        adapter.notifyDataSetChanged();
        adapter.getPage().setPageNo(1);
        loadPage(adapter.getPage());
    }

    protected void loadPage(final Page page) {

    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Example: with pageNo 4 and totalPages 4 no request is sent, and ending the refresh is
        // posted to the view. With pageNo 3 the number becomes 4 and loadPage runs.
        if (adapter.getPage().getPageNo() >= adapter.getPage().getTotalPages()) {
            refreshView.post(new Runnable() {
                @Override
                public void run() {

                    pageListView.onRefreshComplete();
                }
            });
            return;
        }
        adapter.getPage().setPageNo(adapter.getPage().getPageNo() + 1);
        loadPage(adapter.getPage());
    }

    protected void setListDisableRefresh() {
        // DISABLED blocks both pulls, so after setEndPage(true) no gesture can refresh or fetch
        // more. reloadPage still works.
        pageListView.setMode(Mode.DISABLED);
    }

    protected void setEndPage(final boolean isEnd) {
        if (isEnd) {
            setListDisableRefresh();
        }
    }

    protected void reloadPage() {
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
        // A count of zero or below hides the list and shows noneDataView if the layout has one.
        if (count <= 0) {
            pageListView.setVisibility(View.GONE);
            if (noneDataView != null) {

                noneDataView.setVisibility(View.VISIBLE);
            }
        } else {
            pageListView.setVisibility(View.VISIBLE);

            if (noneDataView != null) {
                noneDataView.setVisibility(View.GONE);
            }
        }
    }
}
