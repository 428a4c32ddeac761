/*
 * Binds WeeklyPointsFragment's view fields and click methods to views found in the source layout
 * with ButterKnife, and clears them again in unbind. The constructor fills the fields and wires
 * five clickable views to onDropDownMenu, onPreviousPeriod, onFilter, Doubt and onShare. Each
 * clickable view is kept in its own field, so unbind can remove its listener and drop the
 * reference.
 */
package com.jallevel.newyijianpadstu.mentionpoints.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.newyijianpadstu.R;

public class WeeklyPointsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private WeeklyPointsFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View view7f0a0325;

  private View view7f0a035d;

  private View view7f0a0389;

  private View view7f0a038f;

  private View view7f0a0399;

  public WeeklyPointsFragment_ViewBinding(final WeeklyPointsFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing from the layout or the view has the
    // wrong type, so a layout change fails here and not later on use.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    view = Utils.findRequiredView(source, R.id.text_subject, "field 'textsubject' and method 'onDropDownMenu'");
    target.textsubject = Utils.castView(view, R.id.text_subject, "field 'textsubject'", TextView.class);
    view7f0a0399 = view;
    // Debouncing listeners drop a click that comes while an earlier click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDropDownMenu();
      }
    });
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    // The tv_title view backs webtvTitle, which shows both the date label and the paper title.
    target.webtvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'webtvTitle'", TextView.class);
    target.webWeek = Utils.findRequiredViewAsType(source, R.id.web_week, "field 'webWeek'", WebView.class);
    view = Utils.findRequiredView(source, R.id.work_errorbook_tv_review, "method 'onPreviousPeriod'");
    view7f0a0389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousPeriod();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_filter, "method 'onFilter'");
    view7f0a035d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_doubt, "method 'Doubt'");
    view7f0a0325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Doubt();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onShare'");
    view7f0a038f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  public void unbind() {
    WeeklyPointsFragment target = this.target;
    // A second unbind throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.textsubject = null;
    target.recycler_work_classnote = null;
    target.webtvTitle = null;
    target.webWeek = null;

    // Removing the listeners stops the views from calling back into the detached fragment.
    view7f0a0399.setOnClickListener(null);
    view7f0a0399 = null;
    view7f0a0389.setOnClickListener(null);
    view7f0a0389 = null;
    view7f0a035d.setOnClickListener(null);
    view7f0a035d = null;
    view7f0a0325.setOnClickListener(null);
    view7f0a0325 = null;
    view7f0a038f.setOnClickListener(null);
    view7f0a038f = null;
  }
}
