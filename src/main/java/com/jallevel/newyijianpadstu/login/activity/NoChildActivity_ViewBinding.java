/*
 * Routes the two NoChildActivity buttons to their click methods, and removes those routes on
 * unbind. No fields are injected. The constructor looks up each view as required, keeps it, and
 * attaches a debouncing listener: btnGoto calls onViewClicked with the view, and btnAdd calls
 * onAdd with no argument. unbind clears target and both listeners, and it throws if run a second
 * time.
 */
package com.jallevel.newyijianpadstu.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class NoChildActivity_ViewBinding implements Unbinder {
  private NoChildActivity target;

  private View gotoView;

  private View addView;

  @UiThread
  public NoChildActivity_ViewBinding(NoChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoChildActivity_ViewBinding(final NoChildActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnGoto, "method 'onViewClicked'");
    gotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAdd, "method 'onAdd'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Detaches listeners so the views stop holding listener objects that reference the activity.
    gotoView.setOnClickListener(null);
    gotoView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
