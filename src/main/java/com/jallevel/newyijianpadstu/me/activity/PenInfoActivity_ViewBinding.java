/*
 * Binds PenInfoActivity's name and password inputs and its save button, and sends save clicks to
 * onViewClicked through a debouncing listener. unbind clears these fields and the listener so the
 * views no longer reach the activity.
 */
package com.jallevel.newyijianpadstu.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.newyijianpadstu.R;

public class PenInfoActivity_ViewBinding implements Unbinder {
  private PenInfoActivity target;

  private View btnSaveView;

  @UiThread
  public PenInfoActivity_ViewBinding(PenInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PenInfoActivity_ViewBinding(final PenInfoActivity target, View source) {
    this.target = target;

    View view;
    // The two inputs need no listener, so they are fetched and cast together. An absent id, or a
    // view that is not an HSHEditText, fails with the quoted field name.
    target.editPenname = Utils.findRequiredViewAsType(source, R.id.edit_penname, "field 'editPenname'", HSHEditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", HSHEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PenInfoActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPenname = null;
    target.editPwd = null;
    target.btnSave = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
