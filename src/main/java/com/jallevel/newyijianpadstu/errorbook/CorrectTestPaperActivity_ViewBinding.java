/*
 * Connects CorrectTestPaperActivity to the views of its layout. The constructor looks each view up
 * by id, stores most of them in the activity's fields, and gives nine of them click listeners that
 * call the activity's handlers. Every lookup is required, so a layout lacking any of these ids
 * fails at construction. The clicked views are also kept here so that unbind can detach their
 * listeners and clear the activity's fields; once unbound, the activity's bound fields are null.
 */
package com.jallevel.newyijianpadstu.errorbook;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHCheckBox;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.newyijianpadstu.R;

public class CorrectTestPaperActivity_ViewBinding implements Unbinder {
  private CorrectTestPaperActivity target;

  private View textSubjectView;

  private View startTimeView;

  private View endTimeView;

  private View deleteView;

  private View searchView;

  private View determineView;

  private View cancelView;

  private View filterView;

  private View scanView;

  public CorrectTestPaperActivity_ViewBinding(CorrectTestPaperActivity target) {
    // Looks views up in the window's decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public CorrectTestPaperActivity_ViewBinding(final CorrectTestPaperActivity target, View source) {
    this.target = target;

    View view;
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    view = Utils.findRequiredView(source, R.id.text_subject, "field 'textsubject' and method 'onDropDownMenu'");
    target.textsubject = Utils.castView(view, R.id.text_subject, "field 'textsubject'", TextView.class);
    textSubjectView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDropDownMenu();
      }
    });
    // These fields get no listener; findRequiredViewAsType both finds the view and checks its
    // class, and throws on a missing view or a class mismatch.
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    target.raDiogroupCorrectStatus = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_correct_status, "field 'raDiogroupCorrectStatus'", HSHRadioGroup.class);
    target.correctPaperHshcbSelectAll = Utils.findRequiredViewAsType(source, R.id.correct_paper_hshcb_select_all, "field 'correctPaperHshcbSelectAll'", HSHCheckBox.class);
    target.raDiogroupTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_time, "field 'raDiogroupTime'", HSHRadioGroup.class);
    target.correctPaperLlEdit = Utils.findRequiredViewAsType(source, R.id.correct_paper_ll_edit, "field 'correctPaperLlEdit'", LinearLayout.class);
    target.drawError = Utils.findRequiredViewAsType(source, R.id.draw_error, "field 'drawError'", DrawerLayout.class);
    // The start and end time views share onTimeChoose, and each passes itself cast to TextView, so
    // the handler can tell which one was tapped by its argument.
    view = Utils.findRequiredView(source, R.id.error_book_starttime, "field 'errorBookStartTime' and method 'onTimeChoose'");
    target.errorBookStartTime = Utils.castView(view, R.id.error_book_starttime, "field 'errorBookStartTime'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.error_book_endtime, "field 'errorBookEndTime' and method 'onTimeChoose'");
    target.errorBookEndTime = Utils.castView(view, R.id.error_book_endtime, "field 'errorBookEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.correct_paper_tv_delete, "field 'correctPaperTvDelete' and method 'onDeleteClick'");
    target.correctPaperTvDelete = Utils.castView(view, R.id.correct_paper_tv_delete, "field 'correctPaperTvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    target.workGroupReviewTvTotal = Utils.findRequiredViewAsType(source, R.id.work_group_review_tv_total, "field 'workGroupReviewTvTotal'", TextView.class);
    target.correctPaperetSearch = Utils.findRequiredViewAsType(source, R.id.correct_paper_et_search, "field 'correctPaperetSearch'", EditText.class);
    // The search icon has no field; it is looked up only to attach onSearch and is kept in
    // searchView for unbind.
    view = Utils.findRequiredView(source, R.id.correct_paper_iv_search, "method 'onSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    // Determine and cancel share onDrawBtnClick and pass the clicked view, so the handler must
    // tell them apart by that view.
    view = Utils.findRequiredView(source, R.id.correct_btn_determine, "method 'onDrawBtnClick'");
    determineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.correct_btn_cancel, "method 'onDrawBtnClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
    // The filter text and, below, the scan icon likewise exist here only as click targets.
    view = Utils.findRequiredView(source, R.id.text_filter, "method 'onDrawClick'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.correct_paper_iv_scan, "method 'onScan'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScan();
      }
    });
  }

  @Override
  public void unbind() {
    CorrectTestPaperActivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind throws
    // IllegalStateException instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the activity keeps no view references in them once unbound.
    target.dropDownMenu = null;
    target.textsubject = null;
    target.recycler_work_classnote = null;
    target.raDiogroupCorrectStatus = null;
    target.correctPaperHshcbSelectAll = null;
    target.raDiogroupTime = null;
    target.correctPaperLlEdit = null;
    target.drawError = null;
    target.errorBookStartTime = null;
    target.errorBookEndTime = null;
    target.correctPaperTvDelete = null;
    target.workGroupReviewTvTotal = null;
    target.correctPaperetSearch = null;

    // Each listener is removed before its view reference is dropped, because every listener holds
    // the activity as its target.
    textSubjectView.setOnClickListener(null);
    textSubjectView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    determineView.setOnClickListener(null);
    determineView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
