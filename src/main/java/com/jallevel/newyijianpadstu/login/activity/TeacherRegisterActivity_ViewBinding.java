/*
 * Connects TeacherRegisterActivity to its layout. Each required view is found by id and stored in
 * the activity. Three views get debounced click listeners: the school name field calls
 * onChooseLesson, btn_code calls onCode and btn_register calls onRegister. unbind clears the ten
 * fields, detaches the three listeners and rejects a second call.
 */
package com.jallevel.newyijianpadstu.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.newyijianpadstu.R;

public class TeacherRegisterActivity_ViewBinding implements Unbinder {
  private TeacherRegisterActivity target;

  /**
   * Separate references to the three clickable views let unbind remove their listeners after the
   * activity fields are nulled.
   */
  private View schoolNameView;
  private View btnCodeView;
  private View btnRegisterView;

  public TeacherRegisterActivity_ViewBinding(TeacherRegisterActivity target) {
    // Searches from the window's decor view, so all ids have to be inside the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherRegisterActivity_ViewBinding(final TeacherRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", EditText.class);
    // The school name view is both a field and a click target, so it is fetched once, cast to
    // HSHTextView and then given its listener.
    view = Utils.findRequiredView(source, R.id.txt_school_name, "field 'txtSchoolName' and method 'onChooseLesson'");
    target.txtSchoolName = Utils.castView(view, R.id.txt_school_name, "field 'txtSchoolName'", HSHTextView.class);
    schoolNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseLesson();
      }
    });
    // lineClassesSelectschool is bound as a field but gets no listener.
    target.lineClassesSelectschool = Utils.findRequiredViewAsType(source, R.id.line_classes_selectschool, "field 'lineClassesSelectschool'", LinearLayout.class);
    target.txtUserNo = Utils.findRequiredViewAsType(source, R.id.txt_user_no, "field 'txtUserNo'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", EditText.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", EditText.class);
    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onCode'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCode();
      }
    });
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.checkAgree = Utils.findRequiredViewAsType(source, R.id.check_agree, "field 'checkAgree'", CheckBox.class);
    // btn_register has no activity field, so its only reference is kept in btnRegisterView.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onRegister'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
  }

  @Override
  public void unbind() {
    TeacherRegisterActivity target = this.target;
    // Nulling target first makes a repeated unbind throw here before it reaches the listener views
    // that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUserName = null;
    target.txtSchoolName = null;
    target.lineClassesSelectschool = null;
    target.txtUserNo = null;
    target.txtPassword = null;
    target.txtPhone = null;
    target.txtCode = null;
    target.btnCode = null;
    target.tvExplain = null;
    target.checkAgree = null;

    schoolNameView.setOnClickListener(null);
    schoolNameView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
