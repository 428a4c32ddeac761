/*
 * Connects AssignClassesActivity's annotated fields and its search click to views under a root
 * view, and undoes that in unbind. The constructor looks up each id, assigns the result directly
 * to the activity's field, and wires correct_paper_iv_search to onSearch. unbind may run only
 * once; it clears the same fields and detaches the listener.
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

public class AssignClassesActivity_ViewBinding implements Unbinder {
  private AssignClassesActivity target;

  private View view2131230898;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set,
   * as createContentView does before ButterKnife.bind.
   */
  @UiThread
  public AssignClassesActivity_ViewBinding(AssignClassesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssignClassesActivity_ViewBinding(final AssignClassesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is absent or its view has another type; the string
    // names the field for that error.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    target.textParentSubject = Utils.findRequiredViewAsType(source, R.id.text_parent_subject, "field 'textParentSubject'", TextView.class);
    target.textParentGrade = Utils.findRequiredViewAsType(source, R.id.text_parent_grade, "field 'textParentGrade'", TextView.class);
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    target.pageListView = Utils.findRequiredViewAsType(source, R.id.page_list_view, "field 'pageListView'", RecyclerView.class);
    target.swipLayout = Utils.findRequiredViewAsType(source, R.id.swip_layout, "field 'swipLayout'", SwipeRefreshLayout.class);
    target.correctPaperEtSearch = Utils.findRequiredViewAsType(source, R.id.correct_paper_et_search, "field 'correctPaperEtSearch'", EditText.class);
    // Kept in a field so unbind can detach the click listener later.
    view = Utils.findRequiredView(source, R.id.correct_paper_iv_search, "method 'onSearch'");
    view2131230898 = view;
    // DebouncingOnClickListener drops a click that follows too soon after one it has just handled,
    // so a double tap runs onSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  /**
   * A second call throws, because target is set to null first. Afterwards the activity's view
   * fields are null, so any later use of them on the activity fails.
   */
  @Override
  @CallSuper
  public void unbind() {
    AssignClassesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.textParentSubject = null;
    target.textParentGrade = null;
    target.recycler_work_classnote = null;
    target.pageListView = null;
    target.swipLayout = null;
    target.correctPaperEtSearch = null;

    view2131230898.setOnClickListener(null);
    view2131230898 = null;
  }
}
