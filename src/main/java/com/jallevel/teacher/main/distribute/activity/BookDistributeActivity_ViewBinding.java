/*
 * Connects BookDistributeActivity's annotated fields and click handlers to views under a root
 * view, and releases them in unbind. The two header labels are both fields and click targets, so
 * each is looked up once, cast to TextView, and given a listener that calls onParentSubject or
 * onGradleClick. The search icon and tv_start only get listeners, for onSearch and OnClickStart.
 * Each clickable view is kept in its own field so unbind can remove its listener, and unbind may
 * run only once.
 */
package com.jallevel.teacher.main.distribute.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.newyijianpadstu.R;

public class BookDistributeActivity_ViewBinding implements Unbinder {
  private BookDistributeActivity target;

  private View view2131231580;

  private View view2131231579;

  private View view2131230898;

  private View view2131231688;

  /**
   * Uses the window's decor view as the root, so the content view must already be set, as
   * createContentView does before ButterKnife.bind.
   */
  @UiThread
  public BookDistributeActivity_ViewBinding(BookDistributeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDistributeActivity_ViewBinding(final BookDistributeActivity target, View source) {
    this.target = target;

    View view;
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    // findRequiredView throws if the id is absent, and castView then checks that the view is a
    // TextView. The description names both the field and the method, for those errors.
    view = Utils.findRequiredView(source, R.id.text_parent_subject, "field 'textParentSubject' and method 'onParentSubject'");
    target.textParentSubject = Utils.castView(view, R.id.text_parent_subject, "field 'textParentSubject'", TextView.class);
    view2131231580 = view;
    // A rapid second tap is dropped, so a double tap does not open the shared drop-down and close
    // it again straight away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentSubject();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_parent_grade, "field 'textParentGrade' and method 'onGradleClick'");
    target.textParentGrade = Utils.castView(view, R.id.text_parent_grade, "field 'textParentGrade'", TextView.class);
    view2131231579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGradleClick();
      }
    });
    // These views are only looked up and type-checked; they get no handlers.
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    target.pageListView = Utils.findRequiredViewAsType(source, R.id.page_list_view, "field 'pageListView'", RecyclerView.class);
    target.swipLayout = Utils.findRequiredViewAsType(source, R.id.swip_layout, "field 'swipLayout'", SwipeRefreshLayout.class);
    target.correctPaperEtSearch = Utils.findRequiredViewAsType(source, R.id.correct_paper_et_search, "field 'correctPaperEtSearch'", EditText.class);
    target.workErrorbookTvTotal = Utils.findRequiredViewAsType(source, R.id.work_errorbook_tv_total, "field 'workErrorbookTvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.correct_paper_iv_search, "method 'onSearch'");
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    // tv_start has no field in the activity, only the OnClickStart handler.
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'OnClickStart'");
    view2131231688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickStart();
      }
    });
  }

  /**
   * Fails if the bindings are already cleared. It nulls the fields, then detaches all four
   * listeners, so those views no longer hold the activity through their listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    BookDistributeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.textParentSubject = null;
    target.textParentGrade = null;
    target.recycler_work_classnote = null;
    target.pageListView = null;
    target.swipLayout = null;
    target.correctPaperEtSearch = null;
    target.workErrorbookTvTotal = null;

    view2131231580.setOnClickListener(null);
    view2131231580 = null;
    view2131231579.setOnClickListener(null);
    view2131231579 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131231688.setOnClickListener(null);
    view2131231688 = null;
  }
}
