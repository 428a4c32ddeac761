/*
 * List base without paging. A PullToRefreshListView with pulling turned off shows a ListAdapter
 * whose rows come from this fragment's getView over a plain list. A response list arrives in
 * onPostCallback, replaces the adapter's list and triggers a redraw. The registered observer then
 * shows either the list or the none-data view, depending on the item count.
 */
package com.jallevel.core.common.fragments;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallevel.core.common.adapter.IAdapter;
import com.jallevel.core.common.adapter.ListAdapter;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.views.NoneDataView;
import com.jallevel.newyijianpadstu.R;

import java.util.List;
import java.util.Map;

public abstract class ListFragment extends BaseFragment implements IAdapter, AdapterView.OnItemClickListener {
    protected PullToRefreshListView listview;

    protected ListAdapter adapter = new ListAdapter();
    protected NoneDataView noneDataView = null;

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        listview = (PullToRefreshListView) contentView.findViewById(R.id.page_list_view);
        // DISABLED turns off both pull gestures, since this class loads one list rather than
        // pages.
        listview.setMode(Mode.DISABLED);
        adapter.setContext(getContext());
        adapter.setTarget(this);

        adapter.registerDataSetObserver(dataSetObserver);

        listview.setOnItemClickListener(this);
        listview.setAdapter(adapter);
        noneDataView = (NoneDataView) contentView.findViewById(R.id.none_data_view);
    }

    protected int getItemLayoutId() {
        return 0;
    }

    @Override
    protected void onPostCallback(final Object object) {
        // The callback object must be a List, and it replaces the adapter's list as a whole.
        List dataList = (List) object;
        adapter.setList(dataList);
        adapter.notifyDataSetChanged();
    }

    protected void setView(int position, View view) {

    }

    protected List getDataList() {
        return this.adapter.getList();
    }


    /**
     * Sizes the list so every row shows without scrolling. Example: three rows of 40px with a 2px
     * divider give 120 + 2 × 2 = 124. With no rows the divider term is max(-1, 0) = 0, so the
     * height becomes 0.
     */
    protected void setListViewHeightOnChildren() {

        // 获取listview的adapter

        ListAdapter listAdapter = this.adapter;

        int totalHeight = 0;

        // Each row is built fresh with a null convertView and measured with 0 specs, which mean
        // UNSPECIFIED, so it reports its natural height.
        for (int i = 0; i < listAdapter.getCount(); i++) {

            // listAdapter.getCount()返回数据项的数目

            View listItem = listAdapter.getView(i, null, this.listview);

            // 计算子项View 的宽高

            listItem.measure(0, 0);

            // 统计所有子项的总高度

            totalHeight += listItem.getMeasuredHeight();

        }

        ViewGroup.LayoutParams params = this.listview.getLayoutParams();

        //此处的count-1 默认来着view的默认分割线会出现多的像素

        params.height = totalHeight + (this.listview.getRefreshableView().getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        // The params must be set back on the view for the new height to take effect.
        this.listview.setLayoutParams(params);

    }

    @Override
    public int getCount() {
        return this.adapter.getList().size();
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A null view means a new row is inflated from getItemLayoutId, which returns 0 unless
            // a subclass overrides it.
            view = LayoutInflater.from(this.getContext()).inflate(getItemLayoutId(), parent, false);
        }

        // Each list entry must be a Map. Its values fill the row's controls, then setView can
        // adjust that row.
        ObjectUtil.setControlValue(view, (Map<String, Object>) getDataList().get(position));

        setView(position, view);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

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
            listview.setVisibility(View.GONE);
            if (noneDataView != null) {
                noneDataView.setVisibility(View.VISIBLE);
            }
        } else {
            listview.setVisibility(View.VISIBLE);
            if (noneDataView != null) {
                noneDataView.setVisibility(View.GONE);
            }
        }
    }
}
