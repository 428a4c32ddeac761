/*
 * Grid base that builds a GridAdapter backed by this fragment's getView and getCount and can add a
 * header. It swaps the grid for the none-data view whenever the adapter reports no items.
 */
package com.jallevel.core.common.fragments;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallevel.core.common.adapter.GridAdapter;
import com.jallevel.core.common.adapter.IAdapter;
import com.jallevel.core.common.controls.listview.HSHGridView;
import com.jallevel.core.common.views.NoneDataView;
import com.jallevel.newyijianpadstu.R;

public abstract class GridFragment extends BaseFragment implements IAdapter {
	protected int position;
	public static final String POSITION = "position";
	protected GridAdapter adapter;

	protected NoneDataView noneDataView = null;
	protected HSHGridView gridView;


	@Override
	public void createContentView(LayoutInflater inflater, ViewGroup container) {
		adapter = new GridAdapter();
		adapter.setTarget(this);
		// The observer is registered here and removed in onDestroy, so every notifyDataSetChanged
		// reaches onDataSetChange.
		adapter.registerDataSetObserver(dataSetObserver);

		gridView = (HSHGridView) contentView.findViewById(getGridViewId());

		if (getHeaderView() != null) {
			// The header is added before setAdapter, with null data and not selectable.
			gridView.addHeaderView(getHeaderView(), null, false);
		}

		gridView.setAdapter(adapter);

		noneDataView = (NoneDataView) contentView.findViewById(R.id.none_data_view);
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
		// A count of zero or below hides the grid. noneDataView is null-checked because the layout
		// may lack none_data_view.
		if (count <= 0) {
			gridView.setVisibility(View.GONE);
			if (noneDataView != null) {
				noneDataView.setVisibility(View.VISIBLE);
			}
		} else {
			gridView.setVisibility(View.VISIBLE);
			if (noneDataView != null) {
				noneDataView.setVisibility(View.GONE);
			}
		}
	}

	protected abstract int getGridViewId();

	protected abstract View getHeaderView();

	@Override
	public abstract View getView(final int position, View convertView, ViewGroup parent);

	/**
	 * 获取数据条数
	 */
	@Override
	public abstract int getCount();

}
