/*
 * Keeps the rows in the ListAdapter's list and acts as that adapter's IAdapter target, so the
 * adapter asks this screen for the count and the row views while the screen reads data back from
 * the adapter. A data-set observer registered in createContentView turns each notifyDataSetChanged
 * into onDataSetChange, which switches between the list and the empty view. The observer is
 * unregistered in onDestroy.
 */
package com.jallevel.core.common.activity;

import android.database.DataSetObserver;
import android.os.Bundle;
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

/**
 * A screen with a list that is not paged, like ListFragment: call createContentView after setContentView,
 * with R.id.page_list_view (PullToRefreshListView, no pulling) and optionally R.id.none_data_view in the layout.
 * onPostCallback(list) replaces the rows; each row is getItemLayoutId() filled from its map, then setView.
 */
public abstract class ListActivity extends DialogActivity implements IAdapter, AdapterView.OnItemClickListener {
    /**
     * Found in createContentView; null until then.
     */
    protected PullToRefreshListView listview;
    protected ListAdapter adapter = new ListAdapter();
    protected NoneDataView noneDataView;

    /**
     * Runs on every notifyDataSetChanged, including the one in onPostCallback.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataSetChange(adapter.getCount());
        }
    };

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The target is set before the list view gets the adapter, since the adapter's getCount
        // and getView delegate to it.
        adapter.setContext(this);
        adapter.setTarget(this);
        adapter.registerDataSetObserver(dataSetObserver);
        listview = (PullToRefreshListView) findViewById(R.id.page_list_view);
        // DISABLED turns off both pull gestures, since this list has no paging or refresh.
        listview.setMode(Mode.DISABLED);
        listview.setOnItemClickListener(this);
        listview.setAdapter(adapter);
        // Optional in the layout; onDataSetChange checks it for null.
        noneDataView = (NoneDataView) findViewById(R.id.none_data_view);
    }

    /**
     * 0 means no layout, so a subclass must override this before any row is shown, because getView
     * inflates it.
     */
    protected int getItemLayoutId() {
        return 0;
    }

    protected List getDataList() {
        return adapter.getList();
    }

    @Override
    protected void onPostCallback(Object object) {
        // Keeps the passed list object itself, so getDataList then returns it; it must be a List
        // of Maps for getView.
        adapter.setList((List) object);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return adapter.getList().size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when there is no recycled row; a recycled row is filled again.
        if (view == null) {
            view = LayoutInflater.from(this).inflate(getItemLayoutId(), parent, false);
        }
        // Each row item must be a Map: ObjectUtil fills the row's controls from it, then setView
        // can adjust them.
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

    protected void onDataSetChange(int count) {
        // A count of 0 or less hides the list and shows the empty view, for example after setList
        // with an empty list; with no empty view only the list is hidden.
        listview.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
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
