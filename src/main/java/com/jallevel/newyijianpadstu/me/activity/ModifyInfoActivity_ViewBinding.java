/*
 * Wires ModifyInfoActivity to its layout. It looks up the avatar image and the edit button, stores
 * the avatar in the activity's headerIcon field and routes their clicks to chooseIcon and onAdd.
 * unbind undoes all of it, releasing the activity and both views.
 */
package com.jallevel.newyijianpadstu.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class ModifyInfoActivity_ViewBinding implements Unbinder {
  private ModifyInfoActivity target;

  private View headerIconView;

  private View btnEditView;

  @UiThread
  public ModifyInfoActivity_ViewBinding(ModifyInfoActivity target) {
    // The one-argument form searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyInfoActivity_ViewBinding(final ModifyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent, so a renamed layout
    // id or field must also be changed here.
    view = Utils.findRequiredView(source, R.id.header_icon, "field 'headerIcon' and method 'chooseIcon'");
    target.headerIcon = Utils.castView(view, R.id.header_icon, "field 'headerIcon'", ImageView.class);
    headerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onAdd'");
    btnEditView = view;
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
    ModifyInfoActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerIcon = null;

    headerIconView.setOnClickListener(null);
    headerIconView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
