/*
 * Connects the fragment's filter views and click handlers to views found under a given root, and
 * undoes that in unbind. The constructor looks up each required view by id, stores it in the
 * fragment's field, and gives each clickable view a DebouncingOnClickListener that forwards to the
 * fragment's method. Each clickable view is also kept in a field here so unbind can detach its
 * listener. unbind nulls both sets of fields and may run only once.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.newyijianpadstu.R;

public class TaskMissionFragment_ViewBinding implements Unbinder {
  private TaskMissionFragment target;

  private View view2131231567;

  private View view2131230975;

  private View view2131230965;

  private View view2131230846;

  private View view2131230825;

  /**
   * Each required lookup throws IllegalStateException, naming the quoted field or method, when the
   * id is missing from source.
   */
  public TaskMissionFragment_ViewBinding(final TaskMissionFragment target, View source) {
    this.target = target;

    View view;
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_listen_review_filter, "field 'textListenReviewFilter' and method 'onClassNameClick'");
    target.textListenReviewFilter = Utils.castView(view, R.id.text_listen_review_filter, "field 'textListenReviewFilter'", TextView.class);
    view2131231567 = view;
    // The debouncing listener ignores clicks that arrive before the current one has been handled,
    // so a double tap does not toggle the menu twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClassNameClick();
      }
    });
    // Both date texts forward to the same onTimeChoose, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.error_book_starttime, "field 'errorBookStartTime' and method 'onTimeChoose'");
    target.errorBookStartTime = Utils.castView(view, R.id.error_book_starttime, "field 'errorBookStartTime'", TextView.class);
    view2131230975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView and throws if it is not one.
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
    target.correctPaperEtSearch = Utils.findRequiredViewAsType(source, R.id.correct_paper_et_search, "field 'correctPaperEtSearch'", EditText.class);
    target.hshradiogroupTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_time, "field 'hshradiogroupTime'", RadioGroup.class);
    // The reset and confirm buttons have no fragment field; they share onAllButton, which switches
    // on the button id.
    view = Utils.findRequiredView(source, R.id.btn_remake, "method 'onAllButton'");
    view2131230846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllButton(Utils.castParam(p0, "doClick", 0, "onAllButton", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_determine, "method 'onAllButton'");
    view2131230825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllButton(Utils.castParam(p0, "doClick", 0, "onAllButton", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    TaskMissionFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old view tree.
    target.dropDownMenu = null;
    target.recycler_work_classnote = null;
    target.textListenReviewFilter = null;
    target.errorBookStartTime = null;
    target.errorBookEndTime = null;
    target.correctPaperEtSearch = null;
    target.hshradiogroupTime = null;

    // Listeners are removed so the views no longer hold the fragment through the forwarding
    // listeners.
    view2131231567.setOnClickListener(null);
    view2131231567 = null;
    view2131230975.setOnClickListener(null);
    view2131230975 = null;
    view2131230965.setOnClickListener(null);
    view2131230965 = null;
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
    view2131230825.setOnClickListener(null);
    view2131230825 = null;
  }
}
