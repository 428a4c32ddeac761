/*
 * Connects StudentClassListActivity's "tv_add_class" view to onViewClicked through a debouncing
 * click listener, which collapses rapid taps into one popup show. unbind detaches the listener and
 * may run only once.
 */
package com.jallevel.newyijianpadstu.me.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class StudentClassListActivity_ViewBinding implements Unbinder {
  private StudentClassListActivity target;

  private View addClassView;

  public StudentClassListActivity_ViewBinding(StudentClassListActivity target) {
    // With no root given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StudentClassListActivity_ViewBinding(final StudentClassListActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.tv_add_class, "method 'onViewClicked'");
    addClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    addClassView.setOnClickListener(null);
    addClassView = null;
  }
}
