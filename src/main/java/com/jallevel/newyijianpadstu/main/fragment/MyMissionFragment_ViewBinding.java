/*
 * Connects MyMissionFragment to its layout. The constructor looks up each view by id, stores it in
 * the fragment's fields, and attaches click listeners that call the fragment's tab handlers. The
 * four clickable views are also kept here so unbind can detach their listeners and drop every
 * reference. unbind is meant to run once; a second call throws.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.textview.HSHBadgeTextView;
import com.jallevel.newyijianpadstu.R;

public class MyMissionFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MyMissionFragment target;

  private View viewTvToday;

  private View viewTvYestoday;

  private View viewTvHistory;

  private View viewTvJx;

  @UiThread
  public MyMissionFragment_ViewBinding(final MyMissionFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given type;
    // the string names the field in that error.
    target.ivToday = Utils.findRequiredViewAsType(source, R.id.iv_today, "field 'ivToday'", ImageView.class);
    target.ivYestoday = Utils.findRequiredViewAsType(source, R.id.iv_yestoday, "field 'ivYestoday'", ImageView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.ivjx = Utils.findRequiredViewAsType(source, R.id.iv_jx, "field 'ivjx'", ImageView.class);
    target.tabTvToday = Utils.findRequiredViewAsType(source, R.id.tab_tv_today, "field 'tabTvToday'", HSHBadgeTextView.class);
    target.tabTvYestoday = Utils.findRequiredViewAsType(source, R.id.tab_tv_yestoday, "field 'tabTvYestoday'", HSHBadgeTextView.class);
    target.tabTvHistory = Utils.findRequiredViewAsType(source, R.id.tab_tv_history, "field 'tabTvHistory'", HSHBadgeTextView.class);
    target.tabTvjx = Utils.findRequiredViewAsType(source, R.id.tab_tv_jx, "field 'tabTvjx'", HSHBadgeTextView.class);
    target.viewpagerTaskPager = Utils.findRequiredViewAsType(source, R.id.viewpager_task_pager, "field 'viewpagerTaskPager'", ViewPager.class);
    // The same local is reused for every clickable view, and each view is also saved to a field
    // because unbind needs it later to remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_today, "method 'onToday'");
    viewTvToday = view;
    // The debouncing listener drops further clicks until the current one has been handled on the
    // main thread, so a fast double tap does not call onToday twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yestoday, "method 'onYestoday'");
    viewTvYestoday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYestoday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onHistory'");
    viewTvHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jx, "method 'onJx'");
    viewTvJx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJx();
      }
    });
  }

  @Override
  public void unbind() {
    MyMissionFragment target = this.target;
    // Reading target into a local first lets a repeated unbind fail before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToday = null;
    target.ivYestoday = null;
    target.ivHistory = null;
    target.ivjx = null;
    target.tabTvToday = null;
    target.tabTvYestoday = null;
    target.tabTvHistory = null;
    target.tabTvjx = null;
    target.viewpagerTaskPager = null;

    // The listener's closure still holds the fragment, so removing it keeps the fragment from
    // staying reachable through the view.
    viewTvToday.setOnClickListener(null);
    viewTvToday = null;
    viewTvYestoday.setOnClickListener(null);
    viewTvYestoday = null;
    viewTvHistory.setOnClickListener(null);
    viewTvHistory = null;
    viewTvJx.setOnClickListener(null);
    viewTvJx = null;
  }
}
