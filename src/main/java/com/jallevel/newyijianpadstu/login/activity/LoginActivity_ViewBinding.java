/*
 * Connects LoginActivity's annotated fields and click handler to the views of its layout, and
 * undoes that link on unbind. The constructor looks up each required view, and the lookup fails
 * fast if an id is missing or has the wrong type. It fills the activity's fields and routes
 * register, forgot-password and login clicks to onViewClick through debouncing listeners. It keeps
 * the three clickable views so unbind can remove their listeners and null every field. unbind may
 * run only once.
 */
package com.jallevel.newyijianpadstu.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jallevel.newyijianpadstu.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnRegisterView;

  private View txtForgetView;

  private View btnLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, the views are searched in the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'buttonReg' and method 'onViewClick'");
    target.buttonReg = Utils.castView(view, R.id.btn_register, "field 'buttonReg'", Button.class);
    btnRegisterView = view;
    // DebouncingOnClickListener drops taps that arrive before a prior click has been handled, so a
    // quick double tap does not start two logins or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_forget_pwd, "field 'txtforget' and method 'onViewClick'");
    target.txtforget = Utils.castView(view, R.id.txt_forget_pwd, "field 'txtforget'", TextView.class);
    txtForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.radioStudent = Utils.findRequiredViewAsType(source, R.id.radio_student, "field 'radioStudent'", RadioButton.class);
    target.radioTeacher = Utils.findRequiredViewAsType(source, R.id.radio_teacher, "field 'radioTeacher'", RadioButton.class);
    target.lottStudent = Utils.findRequiredViewAsType(source, R.id.lott_student, "field 'lottStudent'", LottieAnimationView.class);
    target.lottTeacher = Utils.findRequiredViewAsType(source, R.id.lott_teacher, "field 'lottTeacher'", LottieAnimationView.class);
    // The login button has no field and is bound only for its click, so btnLoginView is the sole
    // reference kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonReg = null;
    target.txtPhone = null;
    target.txtPassword = null;
    target.txtforget = null;
    target.radioStudent = null;
    target.radioTeacher = null;
    target.lottStudent = null;
    target.lottTeacher = null;

    // Listeners are cleared so the views no longer hold the anonymous listener objects, which
    // reference the activity.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    txtForgetView.setOnClickListener(null);
    txtForgetView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
