/*
 * Wraps an HSHGridView, and addHeadView hands a header view to it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jallevel.core.common.controls.listview.HSHGridView;

/**
 * Stand-in for the app's variant of Android-PullToRefresh's PullToRefreshGridView, over HSHGridView.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<HSHGridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HSHGridView createRefreshableView(Context context, AttributeSet attrs) {
        return new HSHGridView(context, attrs);
    }

    public void addHeadView(View view) {
        mRefreshableView.addHeaderView(view, null, false);
    }
}
