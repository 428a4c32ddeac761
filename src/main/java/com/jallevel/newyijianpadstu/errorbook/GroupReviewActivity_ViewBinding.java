/*
 * Wires the group-review screen's views to fields of GroupReviewActivity and routes their clicks
 * to the activity's handler methods, then undoes that wiring. The constructor looks up each
 * required view under the given root and stores it on the activity. For clickable views it
 * attaches a debouncing listener that calls back into the activity, and it keeps those views here
 * so unbind can detach them later. unbind may run only once; afterwards the bound fields are null
 * and no listener holds the activity.
 */
package com.jallevel.newyijianpadstu.errorbook;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHCheckBox;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.newyijianpadstu.R;

public class GroupReviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private GroupReviewActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners. The two drawer
   * buttons, the filter text and the start button have no field on the activity at all.
   */
  private View textSubjectView;
  private View errorBookStartTimeView;
  private View errorBookEndTimeView;
  private View determineBtnView;
  private View cancelBtnView;
  private View filterView;
  private View startGroupReviewView;

  public GroupReviewActivity_ViewBinding(GroupReviewActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  public GroupReviewActivity_ViewBinding(final GroupReviewActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or the view has the wrong type. A layout
    // change that drops or retypes one of these views therefore fails here when the screen opens.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    view = Utils.findRequiredView(source, R.id.text_subject, "field 'textsubject' and method 'onDropDownMenu'");
    target.textsubject = Utils.castView(view, R.id.text_subject, "field 'textsubject'", TextView.class);
    textSubjectView = view;
    // Debouncing listeners swallow rapid repeat clicks, so a double tap opens the subject
    // drop-down only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDropDownMenu();
      }
    });
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    target.raDiogroupKnowledgeSubject = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_knowledge_subject, "field 'raDiogroupKnowledgeSubject'", HSHRadioGroup.class);
    target.raDiogroupWrongTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_wrong_times, "field 'raDiogroupWrongTime'", HSHRadioGroup.class);
    target.raDiogroupTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_time, "field 'raDiogroupTime'", HSHRadioGroup.class);
    target.raDiogroupKnowPoint = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_knowledge_point, "field 'raDiogroupKnowPoint'", HSHRadioGroup.class);
    target.raDiogroupCorrect = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_correct, "field 'raDiogroupCorrect'", HSHRadioGroup.class);
    target.drawError = Utils.findRequiredViewAsType(source, R.id.draw_error, "field 'drawError'", DrawerLayout.class);
    // The start-time and end-time views share one handler. castParam passes the clicked view as a
    // TextView, so onTimeChoose tells the two apart by its argument.
    view = Utils.findRequiredView(source, R.id.error_book_starttime, "field 'errorBookStartTime' and method 'onTimeChoose'");
    target.errorBookStartTime = Utils.castView(view, R.id.error_book_starttime, "field 'errorBookStartTime'", TextView.class);
    errorBookStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.error_book_endtime, "field 'errorBookEndTime' and method 'onTimeChoose'");
    target.errorBookEndTime = Utils.castView(view, R.id.error_book_endtime, "field 'errorBookEndTime'", TextView.class);
    errorBookEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    target.workErrorbookLlEdit = Utils.findRequiredViewAsType(source, R.id.work_group_review_ll_edit, "field 'workErrorbookLlEdit'", LinearLayout.class);
    target.workroupReviewTvTotal = Utils.findRequiredViewAsType(source, R.id.work_group_review_tv_total, "field 'workroupReviewTvTotal'", TextView.class);
    target.workGroupReviewHshcbSelectAll = Utils.findRequiredViewAsType(source, R.id.work_group_review_hshcb_select_all, "field 'workGroupReviewHshcbSelectAll'", HSHCheckBox.class);
    // Confirm and cancel both call onDrawBtnClick with the clicked view, so that method must
    // branch on the view to know which button was pressed.
    view = Utils.findRequiredView(source, R.id.error_book_btn_determine, "method 'onDrawBtnClick'");
    determineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_book_btn_cancel, "method 'onDrawBtnClick'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
    // The filter and start-group-review handlers take no argument and so do not depend on which
    // view fired.
    view = Utils.findRequiredView(source, R.id.text_filter, "method 'onDrawClick'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_group_review_tv_start_group_review, "method 'onStartGroupReview'");
    startGroupReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartGroupReview();
      }
    });
  }

  @Override
  public void unbind() {
    GroupReviewActivity target = this.target;
    // Guards against a second call, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any use of these fields inside the activity gets null.
    target.dropDownMenu = null;
    target.textsubject = null;
    target.recycler_work_classnote = null;
    target.raDiogroupKnowledgeSubject = null;
    target.raDiogroupWrongTime = null;
    target.raDiogroupTime = null;
    target.raDiogroupKnowPoint = null;
    target.raDiogroupCorrect = null;
    target.drawError = null;
    target.errorBookStartTime = null;
    target.errorBookEndTime = null;
    target.workErrorbookLlEdit = null;
    target.workroupReviewTvTotal = null;
    target.workGroupReviewHshcbSelectAll = null;

    // Each listener captured the activity, so removing it drops the reference these views hold to
    // the target.
    textSubjectView.setOnClickListener(null);
    textSubjectView = null;
    errorBookStartTimeView.setOnClickListener(null);
    errorBookStartTimeView = null;
    errorBookEndTimeView.setOnClickListener(null);
    errorBookEndTimeView = null;
    determineBtnView.setOnClickListener(null);
    determineBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    startGroupReviewView.setOnClickListener(null);
    startGroupReviewView = null;
  }
}
