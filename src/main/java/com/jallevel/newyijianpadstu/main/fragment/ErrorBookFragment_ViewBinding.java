/*
 * Connects an ErrorBookFragment to the views of its inflated layout and sends their clicks to the
 * fragment's handler methods. The constructor looks up each view by id in source, casts it to the
 * expected type and stores it in a fragment field. For clickable views it also keeps the view in a
 * private field and attaches a DebouncingOnClickListener that calls a fragment method. unbind
 * reverses this once: it clears the fragment's fields, then removes every listener it attached.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.newyijianpadstu.R;

public class ErrorBookFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs; null afterwards is how unbind recognises a second
   * call.
   */
  private ErrorBookFragment target;

  /**
   * These click-view fields keep each view that got a listener, because unbind nulls the
   * fragment's own fields before it removes listeners and needs another reference to reach them.
   */
  private View imgBackClickView;

  private View txtLeftTextClickView;

  private View textSubjectClickView;

  private View textListenReviewFilterClickView;

  private View errorBookStartTimeClickView;

  private View errorBookEndTimeClickView;

  private View wrokErrorbookTvReviewClickView;

  private View determineClickView;

  private View cancelClickView;

  /**
   * Each required lookup fails with an exception when the id is absent from source or the view has
   * another type; the quoted description names the field and method in that error.
   */
  public ErrorBookFragment_ViewBinding(final ErrorBookFragment target, View source) {
    this.target = target;

    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    // The view is found once and then cast, so one lookup serves both the imgBack field and the
    // click binding.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onStatisticsClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until it
    // re-enables clicks on the main thread, so a fast double tap runs onStatisticsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatisticsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_left_text, "field 'txtLeftText' and method 'onStatisticsClick'");
    target.txtLeftText = Utils.castView(view, R.id.txt_left_text, "field 'txtLeftText'", TextView.class);
    txtLeftTextClickView = view;
    // The left text view and the back image both call onStatisticsClick, so either one triggers
    // the same action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatisticsClick();
      }
    });
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    view = Utils.findRequiredView(source, R.id.text_subject, "field 'textsubject' and method 'onDropDownMenu'");
    target.textsubject = Utils.castView(view, R.id.text_subject, "field 'textsubject'", TextView.class);
    textSubjectClickView = view;
    // Tapping the subject text calls onDropDownMenu with no argument; the fragment decides which
    // menu to show.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDropDownMenu();
      }
    });
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    target.raDiogroupTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_time, "field 'raDiogroupTime'", HSHRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.text_listen_review_filter, "field 'textListenReviewFilter' and method 'onClassNameClick'");
    target.textListenReviewFilter = Utils.castView(view, R.id.text_listen_review_filter, "field 'textListenReviewFilter'", TextView.class);
    textListenReviewFilterClickView = view;
    // The class-filter text is bound as a field and also routes its taps to onClassNameClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClassNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.error_book_starttime, "field 'errorBookStartTime' and method 'onTimeChoose'");
    target.errorBookStartTime = Utils.castView(view, R.id.error_book_starttime, "field 'errorBookStartTime'", TextView.class);
    errorBookStartTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The start and end time views share onTimeChoose; castParam turns the clicked view into a
        // TextView so the handler can tell which of the two was tapped.
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.error_book_endtime, "field 'errorBookEndTime' and method 'onTimeChoose'");
    target.errorBookEndTime = Utils.castView(view, R.id.error_book_endtime, "field 'errorBookEndTime'", TextView.class);
    errorBookEndTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    // The search box only gets a field; no listener is attached here.
    target.correctPaperEtSearch = Utils.findRequiredViewAsType(source, R.id.correct_paper_et_search, "field 'correctPaperEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.work_errorbook_tv_review, "field 'wrokErrorbookTvReview' and method 'onReviewClick'");
    target.wrokErrorbookTvReview = Utils.castView(view, R.id.work_errorbook_tv_review, "field 'wrokErrorbookTvReview'", TextView.class);
    wrokErrorbookTvReviewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReviewClick();
      }
    });
    // The drawer and its three radio groups are only looked up; selection handling is left to the
    // fragment.
    target.drawError = Utils.findRequiredViewAsType(source, R.id.draw_error, "field 'drawError'", DrawerLayout.class);
    target.raDiogroupKnowledgeSubject = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_knowledge_subject, "field 'raDiogroupKnowledgeSubject'", HSHRadioGroup.class);
    target.raDiogroupWrongTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_wrong_times, "field 'raDiogroupWrongTime'", HSHRadioGroup.class);
    target.raDiogroupKnowPoint = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_knowledge_point, "field 'raDiogroupKnowPoint'", HSHRadioGroup.class);
    // The confirm and cancel buttons get no fragment field, only a listener; both call
    // onDrawBtnClick with the raw view so the handler can branch on its id.
    view = Utils.findRequiredView(source, R.id.error_book_btn_determine, "method 'onDrawBtnClick'");
    determineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_book_btn_cancel, "method 'onDrawBtnClick'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ErrorBookFragment target = this.target;
    // A second unbind, or unbind on a binding already cleared, throws IllegalStateException
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes this binding count as cleared even if a later step fails.
    this.target = null;

    target.flTitle = null;
    target.txtTitle = null;
    target.imgBack = null;
    target.txtLeftText = null;
    target.dropDownMenu = null;
    target.textsubject = null;
    target.recycler_work_classnote = null;
    target.raDiogroupTime = null;
    target.textListenReviewFilter = null;
    target.errorBookStartTime = null;
    target.errorBookEndTime = null;
    target.correctPaperEtSearch = null;
    target.wrokErrorbookTvReview = null;
    target.drawError = null;
    target.raDiogroupKnowledgeSubject = null;
    target.raDiogroupWrongTime = null;
    target.raDiogroupKnowPoint = null;

    // Listeners are removed through the retained click views, since the matching fragment fields
    // are already null; this drops the references the listeners hold to the fragment.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    txtLeftTextClickView.setOnClickListener(null);
    txtLeftTextClickView = null;
    textSubjectClickView.setOnClickListener(null);
    textSubjectClickView = null;
    textListenReviewFilterClickView.setOnClickListener(null);
    textListenReviewFilterClickView = null;
    errorBookStartTimeClickView.setOnClickListener(null);
    errorBookStartTimeClickView = null;
    errorBookEndTimeClickView.setOnClickListener(null);
    errorBookEndTimeClickView = null;
    wrokErrorbookTvReviewClickView.setOnClickListener(null);
    wrokErrorbookTvReviewClickView = null;
    // The confirm and cancel buttons have no fragment field, so these retained views are their
    // only route to removing the listener.
    determineClickView.setOnClickListener(null);
    determineClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
