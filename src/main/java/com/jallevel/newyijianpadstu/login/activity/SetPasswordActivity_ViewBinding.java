/*
 * Connects SetPasswordActivity to its layout. It fills the four text fields by id and wires
 * btn_edit, which has no field of its own, to onModify through a debounced click listener. unbind
 * nulls those fields, detaches the listener and throws if it is called a second time.
 */
package com.jallevel.newyijianpadstu.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  /**
   * This is the only reference kept to btn_edit, so unbind can remove its listener.
   */
  private View btnEditView;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.txtUserNo = Utils.findRequiredViewAsType(source, R.id.txt_user_no, "field 'txtUserNo'", EditText.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", EditText.class);
    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txtCode'", EditText.class);
    // Throws if btn_edit is absent from the layout, and the message names onModify.
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onModify'");
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModify();
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUserNo = null;
    target.txtDesc = null;
    target.txtPassword = null;
    target.txtCode = null;

    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
