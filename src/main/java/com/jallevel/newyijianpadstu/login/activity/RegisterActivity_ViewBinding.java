/*
 * Connects a RegisterActivity to its inflated layout. The constructor finds each required view by
 * id, stores it in the activity's fields, and attaches debounced click listeners that forward to
 * onCode, onRegister and onRelogin. unbind reverses this: it nulls the activity's fields and
 * detaches the listeners, and only one call is accepted.
 */
package com.jallevel.newyijianpadstu.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These references are kept so unbind can detach the click listeners. btn_register and
   * btn_relogin have no activity field, so these are the only references held to them.
   */
  private View btnCodeView;
  private View btnRegisterView;
  private View btnReloginView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must be inside
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", EditText.class);
    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txtCode'", EditText.class);
    // btn_code is both a field and a click target, so it is looked up once as a plain View and
    // then cast. findRequiredView throws if the id is missing, and the message names the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onCode'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks that arrive in quick
    // succession, so a rapid double tap calls onCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCode();
      }
    });
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.checkAgree = Utils.findRequiredViewAsType(source, R.id.check_agree, "field 'checkAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onRegister'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_relogin, "method 'onRelogin'");
    btnReloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelogin();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of calling setOnClickListener
    // on the views already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPhone = null;
    target.txtPassword = null;
    target.txtCode = null;
    target.btnCode = null;
    target.tvExplain = null;
    target.checkAgree = null;

    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnReloginView.setOnClickListener(null);
    btnReloginView = null;
  }
}
