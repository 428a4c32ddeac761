/*
 * Binds MonthPointsFragment's views with ButterKnife: the constructor looks up each required view
 * in source and stores five of them into the fragment's fields. It also attaches debounced click
 * listeners that call the fragment's handlers for the subject drop-down, the previous-period
 * review, the date filter, the help popup and sharing. The clicked views are kept in fields here
 * so unbind can remove their listeners, and unbind can succeed only once because it clears target.
 */
package com.jallevel.newyijianpadstu.mentionpoints.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.newyijianpadstu.R;

public class MonthPointsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and serves as the guard against unbinding twice.
   */
  private MonthPointsFragment target;

  private View view2131231586;

  private View view2131231781;

  private View view2131231562;

  private View view2131231675;

  private View view2131231683;

  @UiThread
  public MonthPointsFragment_ViewBinding(final MonthPointsFragment target, View source) {
    this.target = target;

    View view;
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    // text_subject is both a field and a click target, so it is found once, cast, then given the
    // listener.
    view = Utils.findRequiredView(source, R.id.text_subject, "field 'textsubject' and method 'onDropDownMenu'");
    target.textsubject = Utils.castView(view, R.id.text_subject, "field 'textsubject'", TextView.class);
    view2131231586 = view;
    // DebouncingOnClickListener drops a click that follows another too closely before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDropDownMenu();
      }
    });
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    target.webMonth = Utils.findRequiredViewAsType(source, R.id.web_month, "field 'webMonth'", WebView.class);
    target.webtvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'webtvTitle'", TextView.class);
    // Views bound only for clicks are not stored on the fragment, only in the fields of this
    // class.
    view = Utils.findRequiredView(source, R.id.work_errorbook_tv_review, "method 'onPreviousPeriod'");
    view2131231781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousPeriod();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_filter, "method 'onFilter'");
    view2131231562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_doubt, "method 'Doubt'");
    view2131231675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Doubt();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onShare'");
    view2131231683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthPointsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any later call to a fragment method that
    // uses them throws NullPointerException.
    target.dropDownMenu = null;
    target.textsubject = null;
    target.recycler_work_classnote = null;
    target.webMonth = null;
    target.webtvTitle = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the fragment.
    view2131231586.setOnClickListener(null);
    view2131231586 = null;
    view2131231781.setOnClickListener(null);
    view2131231781 = null;
    view2131231562.setOnClickListener(null);
    view2131231562 = null;
    view2131231675.setOnClickListener(null);
    view2131231675 = null;
    view2131231683.setOnClickListener(null);
    view2131231683 = null;
  }
}
