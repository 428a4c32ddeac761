/*
 * Connects MainActivity's five tab button fields to views found by id in a given root view, and
 * sets them back to null on unbind.
 */
package com.jallevel.newyijianpadstu.main.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.button.HSHImageButton;
import com.jallevel.newyijianpadstu.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, the activity window's decor view is searched, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not an
    // HSHImageButton.
    target.btnAi = Utils.findRequiredViewAsType(source, R.id.btn_ai, "field 'btnAi'", HSHImageButton.class);
    target.btnError = Utils.findRequiredViewAsType(source, R.id.btn_error, "field 'btnError'", HSHImageButton.class);
    target.btnMy = Utils.findRequiredViewAsType(source, R.id.btn_my, "field 'btnMy'", HSHImageButton.class);
    target.btnJuexi = Utils.findRequiredViewAsType(source, R.id.btn_juexi, "field 'btnJuexi'", HSHImageButton.class);
    target.btnCount = Utils.findRequiredViewAsType(source, R.id.btn_count, "field 'btnCount'", HSHImageButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAi = null;
    target.btnError = null;
    target.btnMy = null;
    target.btnJuexi = null;
    target.btnCount = null;
  }
}
