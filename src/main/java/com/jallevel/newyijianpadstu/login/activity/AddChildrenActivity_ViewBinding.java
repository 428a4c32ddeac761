package com.jallevel.newyijianpadstu.login.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.controls.form.HSHFormImageView;
import com.jallevel.newyijianpadstu.R;

/**
 * ButterKnife binding for AddChildrenActivity. The constructor looks up the password field and
 * header icon by id and attaches debounced click listeners that call chooseIcon and onAdd. The
 * clicked views are kept in fields so that unbind can detach their listeners and clear the
 * activity's references.
 */
public class AddChildrenActivity_ViewBinding implements Unbinder {
  private AddChildrenActivity target;

  private View headerIconView;

  private View btnAddView;

  public AddChildrenActivity_ViewBinding(AddChildrenActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddChildrenActivity_ViewBinding(final AddChildrenActivity target, View source) {
    this.target = target;

    View view;
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", HSHEditText.class);
    // findRequiredView throws if the id is missing, so the layout must contain both header_icon
    // and btn_add.
    view = Utils.findRequiredView(source, R.id.header_icon, "field 'headerIcon' and method 'chooseIcon'");
    target.headerIcon = Utils.castView(view, R.id.header_icon, "field 'headerIcon'", HSHFormImageView.class);
    headerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAdd'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
  }

  @Override
  public void unbind() {
    AddChildrenActivity target = this.target;
    // Target is cleared on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPassword = null;
    target.headerIcon = null;

    headerIconView.setOnClickListener(null);
    headerIconView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
