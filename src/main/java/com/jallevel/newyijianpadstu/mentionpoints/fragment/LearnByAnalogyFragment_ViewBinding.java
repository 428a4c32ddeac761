/*
 * Connects a LearnByAnalogyFragment to its layout. The constructor looks up each required view in
 * the source view, stores the typed ones in the fragment's fields, and attaches debounced click
 * listeners. These listeners call the fragment's handlers for the subject menu, filter, doubt
 * report, previous-period and share buttons. Each clicked view is also kept in a field so that
 * unbind can later remove its listener and clear the fragment's view fields.
 */
package com.jallevel.newyijianpadstu.mentionpoints.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.newyijianpadstu.R;

public class LearnByAnalogyFragment_ViewBinding implements Unbinder {
  private LearnByAnalogyFragment target;

  /**
   * This view and the other four like it are kept only so that unbind can detach their click
   * listeners.
   */
  private View view2131231586;

  private View view2131231562;

  private View view2131231675;

  private View view2131231781;

  private View view2131231683;

  public LearnByAnalogyFragment_ViewBinding(final LearnByAnalogyFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the quoted field or method when the id is
    // absent from the source layout, so a missing view fails at bind time rather than as a later
    // null.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    // text_subject is both a bound field and a click target, so it is found once and then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.text_subject, "field 'textsubject' and method 'onDropDownMenu'");
    target.textsubject = Utils.castView(view, R.id.text_subject, "field 'textsubject'", TextView.class);
    view2131231586 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so rapid
    // taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDropDownMenu();
      }
    });
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    target.webLearn = Utils.findRequiredViewAsType(source, R.id.web_learn, "field 'webLearn'", WebView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorview, "field 'errorView'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_filter, "method 'onFilter'");
    view2131231562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_doubt, "method 'Doubt'");
    view2131231675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Doubt();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_errorbook_tv_review, "method 'onPreviousPeriod'");
    view2131231781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviousPeriod();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onShare'");
    view2131231683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShare();
      }
    });
  }

  @Override
  public void unbind() {
    LearnByAnalogyFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.textsubject = null;
    target.recycler_work_classnote = null;
    target.webLearn = null;
    target.errorView = null;
    target.tvNoData = null;

    // Listeners are detached before the references are dropped, so these views no longer call back
    // into the fragment after it is unbound.
    view2131231586.setOnClickListener(null);
    view2131231586 = null;
    view2131231562.setOnClickListener(null);
    view2131231562 = null;
    view2131231675.setOnClickListener(null);
    view2131231675 = null;
    view2131231781.setOnClickListener(null);
    view2131231781 = null;
    view2131231683.setOnClickListener(null);
    view2131231683 = null;
  }
}
