/*
 * Connects SettingActivity to its layout by looking up required views by ID. It assigns the three
 * view fields and attaches debouncing click listeners to six views, which call onDeleteUser,
 * onChangePwd, onChangePhone, onAboutUs, onExit and onClearCache. The listened-to views are kept
 * so that unbind can detach them; unbind may run only once.
 */
package com.jallevel.newyijianpadstu.me.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View textDeleteUserView;
  private View changePwdView;
  private View updatePhoneView;
  private View aboutUsView;
  private View exitView;
  private View cleanView;


  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window, starting from its decor view, when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // A required lookup fails with the given description when the ID is absent from the layout, so
    // a missing or renamed view shows up at bind time.
    target.textSettCleansize = Utils.findRequiredViewAsType(source, R.id.text_sett_cleansize, "field 'textSettCleansize'", TextView.class);
    // The delete-user text is both a field and a click target, so it is looked up once and then
    // cast for the field.
    View view = Utils.findRequiredView(source, R.id.text_delete_user, "field 'textDeleteUser' and method 'onDeleteUser'");
    target.textDeleteUser = Utils.castView(view, R.id.text_delete_user, "field 'textDeleteUser'", TextView.class);
    // Kept so unbind can remove this listener later.
    textDeleteUserView = view;
    // The debouncing listener collapses rapid repeated taps, so one burst triggers the
    // account-cancel dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteUser();
      }
    });
    target.switch_btn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switch_btn'", Switch.class);

    // The remaining five targets are only clickable rows or buttons; the same local variable is
    // reused for each lookup.
    view = Utils.findRequiredView(source, R.id.line_sett_changepwd, "method 'onChangePwd'");
    changePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePwd();
      }
    });

    view = Utils.findRequiredView(source, R.id.line_sett_update_phone, "method 'onChangePhone'");
    updatePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePhone();
      }
    });

    view = Utils.findRequiredView(source, R.id.line_sett_aboutus, "method 'onAboutUs'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutUs();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onExit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExit();
      }
    });

    view = Utils.findRequiredView(source, R.id.line_sett_clean, "method 'onClearCache'");
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCache();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSettCleansize = null;
    target.textDeleteUser = null;
    target.switch_btn = null;

    // Detaching the listeners drops their references to the activity before the view references
    // are cleared.
    textDeleteUserView.setOnClickListener(null);
    textDeleteUserView = null;
    changePwdView.setOnClickListener(null);
    changePwdView = null;
    updatePhoneView.setOnClickListener(null);
    updatePhoneView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
