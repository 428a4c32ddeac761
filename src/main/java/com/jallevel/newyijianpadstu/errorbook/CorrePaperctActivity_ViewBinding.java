/*
 * Connects CorrePaperctActivity to its done button: the button is stored in correctBtnDone, and
 * its clicks call onDone through a listener that drops rapid repeat clicks. unbind undoes both.
 */
package com.jallevel.newyijianpadstu.errorbook;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class CorrePaperctActivity_ViewBinding implements Unbinder {
  private CorrePaperctActivity target;

  private View doneView;

  /**
   * Uses the window's decor view, so the activity's layout must already be set.
   */
  public CorrePaperctActivity_ViewBinding(CorrePaperctActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CorrePaperctActivity_ViewBinding(final CorrePaperctActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.correct_btn_done, "field 'correctBtnDone' and method 'onDone'");
    target.correctBtnDone = Utils.castView(view, R.id.correct_btn_done, "field 'correctBtnDone'", Button.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone();
      }
    });
  }

  @Override
  public void unbind() {
    CorrePaperctActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.correctBtnDone = null;

    doneView.setOnClickListener(null);
    doneView = null;
  }
}
