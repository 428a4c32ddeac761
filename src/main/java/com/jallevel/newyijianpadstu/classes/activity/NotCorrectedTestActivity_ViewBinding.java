package com.jallevel.newyijianpadstu.classes.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

/**
 * Binds the views and back click of NotCorrectedTestActivity. Every id here is required, so
 * binding throws if the layout lacks one.
 */
public class NotCorrectedTestActivity_ViewBinding implements Unbinder {
  private NotCorrectedTestActivity target;

  private View view2131231540;

  @UiThread
  public NotCorrectedTestActivity_ViewBinding(NotCorrectedTestActivity target) {
    // With only the activity given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotCorrectedTestActivity_ViewBinding(final NotCorrectedTestActivity target,
      View source) {
    this.target = target;

    View view;
    target.editTextKeyWord = Utils.findRequiredViewAsType(source, R.id.edt_keyword, "field 'editTextKeyWord'", EditText.class);
    target.recySubjectList = Utils.findRequiredViewAsType(source, R.id.recy_subject_list, "field 'recySubjectList'", RecyclerView.class);
    target.recyTypeList = Utils.findRequiredViewAsType(source, R.id.recy_type_list, "field 'recyTypeList'", RecyclerView.class);
    target.correctDrawer = Utils.findRequiredViewAsType(source, R.id.correct_drawer, "field 'correctDrawer'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.text_black, "method 'Onback'");
    view2131231540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotCorrectedTestActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextKeyWord = null;
    target.recySubjectList = null;
    target.recyTypeList = null;
    target.correctDrawer = null;

    // Dropping the listener stops the view from keeping the activity reachable.
    view2131231540.setOnClickListener(null);
    view2131231540 = null;
  }
}
