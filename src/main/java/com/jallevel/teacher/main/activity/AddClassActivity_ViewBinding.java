/*
 * Connects AddClassActivity's view fields and click handlers. The constructor finds each required
 * view in the source tree and assigns it to the activity's fields. It also attaches debouncing
 * click listeners that forward to onPopClick, onSelectSubject, onGradeClick and onCreateClass. A
 * missing required id makes the lookup throw. unbind undoes all of this once, nulling the fields
 * and removing the listeners.
 */
package com.jallevel.teacher.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.newyijianpadstu.R;

public class AddClassActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private AddClassActivity target;

  /**
   * Each clicked view is kept here so that unbind can detach its listener.
   */
  private View view2131231645;

  private View view2131231646;

  private View view2131231179;

  private View view2131231176;

  private View view2131230813;

  @UiThread
  public AddClassActivity_ViewBinding(AddClassActivity target) {
    // Binds against the activity's decor view, so the content view must already be set, as
    // createContentView does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClassActivity_ViewBinding(final AddClassActivity target, View source) {
    this.target = target;

    View view;
    target.textClassGrade = Utils.findRequiredViewAsType(source, R.id.text_class_grade, "field 'textClassGrade'", HSHTextView.class);
    target.txtSchoolName = Utils.findRequiredViewAsType(source, R.id.txt_school_name, "field 'txtSchoolName'", TextView.class);
    target.textClassSubject = Utils.findRequiredViewAsType(source, R.id.text_class_subject, "field 'textClassSubject'", HSHTextView.class);
    // The prefix and suffix views serve both as fields and as click targets. Both forward to
    // onPopClick, which picks its picker by view id.
    view = Utils.findRequiredView(source, R.id.tv_class_prefix, "field 'tvClassPrefix' and method 'onPopClick'");
    target.tvClassPrefix = Utils.castView(view, R.id.tv_class_prefix, "field 'tvClassPrefix'", TextView.class);
    view2131231645 = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not open two pickers
    // or send two create requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_suffix, "field 'tvClassSuffix' and method 'onPopClick'");
    target.tvClassSuffix = Utils.castView(view, R.id.tv_class_suffix, "field 'tvClassSuffix'", TextView.class);
    view2131231646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopClick(p0);
      }
    });
    target.textSchoolYear = Utils.findRequiredViewAsType(source, R.id.text_school_year, "field 'textSchoolYear'", HSHTextView.class);
    // The subject and grade rows are click targets only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.line_classes_selectsubject, "method 'onSelectSubject'");
    view2131231179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectSubject();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_classes_grade, "method 'onGradeClick'");
    view2131231176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGradeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_class_add, "method 'onCreateClass'");
    view2131230813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateClass(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClassActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textClassGrade = null;
    target.txtSchoolName = null;
    target.textClassSubject = null;
    target.tvClassPrefix = null;
    target.tvClassSuffix = null;
    target.textSchoolYear = null;

    // Removing the listeners stops the views from keeping references to the activity after unbind.
    view2131231645.setOnClickListener(null);
    view2131231645 = null;
    view2131231646.setOnClickListener(null);
    view2131231646 = null;
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
  }
}
