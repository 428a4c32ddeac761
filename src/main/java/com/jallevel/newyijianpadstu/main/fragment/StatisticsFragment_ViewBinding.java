/*
 * Connects the fragment to its layout. Each view is looked up by id, cast to its field's type and
 * stored on the fragment. Clickable views get a DebouncingOnClickListener that forwards the click
 * to the matching handler on the fragment. Each view that gets a listener is also kept in a field
 * of its own so unbind can detach it. The constructor must run before the fragment uses its view
 * fields, and unbind may be called only once.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.newyijianpadstu.R;

public class StatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks that the bindings were cleared.
   */
  private StatisticsFragment target;

  /**
   * Each of these fields keeps one view that was given a click listener, so that unbind can remove
   * that listener.
   */
  private View view2131231580;

  private View view2131231577;

  private View view2131230975;

  private View view2131230965;

  private View view2131231578;

  private View view2131230956;

  private View view2131230955;

  @UiThread
  public StatisticsFragment_ViewBinding(final StatisticsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so every listed
    // view must exist. The same view becomes both a field and a click source.
    view = Utils.findRequiredView(source, R.id.text_parent_subject, "field 'textParentSubject' and method 'onTeacherDropDownMenu'");
    target.textParentSubject = Utils.castView(view, R.id.text_parent_subject, "field 'textParentSubject'", TextView.class);
    view2131231580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeacherDropDownMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_parent_classes, "field 'textParentClasses' and method 'onGradleClick'");
    target.textParentClasses = Utils.castView(view, R.id.text_parent_classes, "field 'textParentClasses'", TextView.class);
    view2131231577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGradleClick();
      }
    });
    // Views without a click handler are only looked up, cast and stored.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    target.drawError = Utils.findRequiredViewAsType(source, R.id.draw_error, "field 'drawError'", DrawerLayout.class);
    target.raDiogroupWrongTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_wrong_times, "field 'raDiogroupWrongTime'", HSHRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.error_book_starttime, "field 'errorBookStartTime' and method 'onTimeChoose'");
    target.errorBookStartTime = Utils.castView(view, R.id.error_book_starttime, "field 'errorBookStartTime'", TextView.class);
    view2131230975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked view into a TextView for onTimeChoose, which tells the start
        // and end fields apart by their id.
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.error_book_endtime, "field 'errorBookEndTime' and method 'onTimeChoose'");
    target.errorBookEndTime = Utils.castView(view, R.id.error_book_endtime, "field 'errorBookEndTime'", TextView.class);
    view2131230965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    target.raDiogroupTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_time, "field 'raDiogroupTime'", HSHRadioGroup.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    // The filter view has no field on the fragment; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.text_parent_filter, "method 'onClassNameClick'");
    view2131231578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClassNameClick();
      }
    });
    // Confirm and cancel share onDrawBtnClick, which receives the clicked view and switches on its
    // id.
    view = Utils.findRequiredView(source, R.id.error_book_btn_determine, "method 'onDrawBtnClick'");
    view2131230956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_book_btn_cancel, "method 'onDrawBtnClick'");
    view2131230955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticsFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, so fragment code that uses them must
    // not run.
    target.textParentSubject = null;
    target.textParentClasses = null;
    target.dropDownMenu = null;
    target.recycler_work_classnote = null;
    target.drawError = null;
    target.raDiogroupWrongTime = null;
    target.errorBookStartTime = null;
    target.errorBookEndTime = null;
    target.raDiogroupTime = null;
    target.mWebView = null;

    // Removing the listeners stops the views from holding the fragment through their click
    // callbacks.
    view2131231580.setOnClickListener(null);
    view2131231580 = null;
    view2131231577.setOnClickListener(null);
    view2131231577 = null;
    view2131230975.setOnClickListener(null);
    view2131230975 = null;
    view2131230965.setOnClickListener(null);
    view2131230965 = null;
    view2131231578.setOnClickListener(null);
    view2131231578 = null;
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
  }
}
