package com.jallevel.newyijianpadstu.classes.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

/**
 * Binds only the back click. text_black is required, so binding throws if the layout lacks it.
 */
public class NotCorrectedTestCollectActivity_ViewBinding implements Unbinder {
  private NotCorrectedTestCollectActivity target;

  private View view2131231540;

  @UiThread
  public NotCorrectedTestCollectActivity_ViewBinding(NotCorrectedTestCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotCorrectedTestCollectActivity_ViewBinding(
      final NotCorrectedTestCollectActivity target, View source) {
    this.target = target;

    View view;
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
    NotCorrectedTestCollectActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the listener stops the view from keeping the activity reachable.
    view2131231540.setOnClickListener(null);
    view2131231540 = null;
  }
}
