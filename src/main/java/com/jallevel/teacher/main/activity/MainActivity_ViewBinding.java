/*
 * Finds the three tab buttons of MainActivity by id and writes them into its package-visible
 * fields as HSHImageButton. unbind sets those fields back to null and throws if it is called a
 * second time.
 */
package com.jallevel.teacher.main.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.button.HSHImageButton;
import com.jallevel.newyijianpadstu.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not an HSHImageButton;
    // the string names the field in that error.
    target.btnHome = Utils.findRequiredViewAsType(source, R.id.btn_home, "field 'btnHome'", HSHImageButton.class);
    target.btnAi = Utils.findRequiredViewAsType(source, R.id.btn_Ai, "field 'btnAi'", HSHImageButton.class);
    target.btnMy = Utils.findRequiredViewAsType(source, R.id.btn_my, "field 'btnMy'", HSHImageButton.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has been set to null.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHome = null;
    target.btnAi = null;
    target.btnMy = null;
  }
}
