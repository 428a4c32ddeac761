/*
 * Connects PaperDistributeActivity to its layout. It sets eight view fields and attaches four
 * debounced click listeners. The subject and grade labels serve both as fields and as click
 * targets, opening their dropdowns through onParentSubject and onGradleClick. The search icon
 * calls onSearch and tv_start calls OnClickStart. Each clickable view is kept in its own field, so
 * unbind can detach its listener. unbind nulls every field it set and throws if the bindings were
 * already cleared.
 */
package com.jallevel.teacher.main.distribute.activity;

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

public class PaperDistributeActivity_ViewBinding implements Unbinder {
  private PaperDistributeActivity target;

  private View view2131231580;

  private View view2131231579;

  private View view2131230898;

  private View view2131231688;

  public PaperDistributeActivity_ViewBinding(PaperDistributeActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PaperDistributeActivity_ViewBinding(final PaperDistributeActivity target, View source) {
    this.target = target;

    View view;
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    // findRequiredView throws if the id is missing; the string names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.text_parent_subject, "field 'textParentSubject' and method 'onParentSubject'");
    target.textParentSubject = Utils.castView(view, R.id.text_parent_subject, "field 'textParentSubject'", TextView.class);
    view2131231580 = view;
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
    // These views are only stored, with no listener, so unbind only nulls them.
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
    // The same tv_start id as in CheckListActivity's layout, bound here to this activity's
    // OnClickStart.
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'OnClickStart'");
    view2131231688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickStart();
      }
    });
  }

  @Override
  public void unbind() {
    PaperDistributeActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields that were already cleared.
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

    // Listeners are cleared before the references are dropped, so the views no longer call back
    // into the activity.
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
