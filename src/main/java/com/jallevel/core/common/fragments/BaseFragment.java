/*
 * Base fragment that inflates the layout chosen by the subclass, binds it with ButterKnife, and
 * calls onLoadingData only once the view exists and the fragment is visible. onCreateView sets
 * isPrepared and setUserVisibleHint checks it. onActivityCreated can force the first load by
 * marking the fragment visible. postAction sends a request through HTTPAction and passes the
 * success object to onPostCallback, which subclasses override.
 */
package com.jallevel.core.common.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Map;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	public void setAutoLoadAfterCreate(boolean autoLoadAfterCreate) {
		this.autoLoadAfterCreate = autoLoadAfterCreate;
	}

	/**
	 * Counts onActivityCreated calls, so the auto-load below runs on the first call only.
	 */
	protected int onActivityCreatedCount = 0;

	private boolean autoLoadAfterCreate = false;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected boolean isPrepared;


	public View contentView;


	protected abstract int getContentViewId();

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		this.contentView = inflater.inflate(this.getContentViewId(), container, false);
		this.contentView.setTag(this);
		// Binding happens before createContentView, so subclass setup can use the bound fields;
		// the Unbinder is kept for onDestroy.
		unbinder = ButterKnife.bind(this, contentView);
		this.createContentView(inflater, container);
		// Set last, so a visibility hint that arrives before the view is built does not call
		// onLoadingData against missing views.
		isPrepared = true;
		return this.contentView;
	}

	public void createContentView(final LayoutInflater inflater, final ViewGroup container) {

	}



	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onActivityCreatedCount++;
		// When autoLoadAfterCreate is true, the first call marks the fragment visible; because
		// isPrepared is already true, setUserVisibleHint then loads data.
		if (onActivityCreatedCount <= 1) {
			if (autoLoadAfterCreate) {
				setUserVisibleHint(true);
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);
		if (isPrepared && isVisibleToUser) {
			onLoadingData();
		}
	}

	/**
	 * 载入数据
	 */
	protected abstract void onLoadingData();

	@Override
	public void onDestroy() {

		super.onDestroy();
		if (unbinder != null) {
			unbinder.unbind();
		}
	}


	Unbinder unbinder;


	protected void postAction(String actionName, final Map<String, Object> params) {
		// Only success is handled here; its result object goes to onPostCallback.
		HTTPAction.postAction(getActivity(), actionName, params, new OnActionListener() {
			@Override
			public void onSuccess(String content, Object object) {
				onPostCallback(object);
			}

		});
	}
	/**
	 * 发送action
	 *
	 * @param isProgress 是否显示进度条
	 */
	protected void postAction(String actionName, final Map<String, Object> params, boolean isProgress) {
		HTTPAction.postAction(getActivity(), actionName, params, new String[]{"0"}, isProgress, new OnActionListener() {
			@Override
			public void onSuccess(String content, Object object) {
				onPostCallback(object);
			}

		});
	}

	/**
	 * 回调处理
	 */
	protected void onPostCallback(final Object object) {

	}

	@Override
	public void onClick(View view) {

	}
}
