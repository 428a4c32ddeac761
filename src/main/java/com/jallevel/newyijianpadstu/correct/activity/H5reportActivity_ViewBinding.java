/*
 * Binds the six report views of an H5reportActivity into its fields, searching the window's decor
 * view when no root is given. unbind nulls those fields and throws IllegalStateException if it is
 * called a second time.
 */
package com.jallevel.newyijianpadstu.correct.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class H5reportActivity_ViewBinding implements Unbinder {
  private H5reportActivity target;

  public H5reportActivity_ViewBinding(H5reportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public H5reportActivity_ViewBinding(H5reportActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.reportTextNumberofquestions = Utils.findRequiredViewAsType(source, R.id.report_text_numberofquestions, "field 'reportTextNumberofquestions'", TextView.class);
    target.reportTextNumberofstudent = Utils.findRequiredViewAsType(source, R.id.report_text_numberofstudent, "field 'reportTextNumberofstudent'", TextView.class);
    target.reportTextLevel = Utils.findRequiredViewAsType(source, R.id.report_text_level, "field 'reportTextLevel'", TextView.class);
    target.reportTextComment = Utils.findRequiredViewAsType(source, R.id.report_text_comment, "field 'reportTextComment'", TextView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'textType'", TextView.class);
    target.reportLineMain = Utils.findRequiredViewAsType(source, R.id.report_line_main, "field 'reportLineMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    H5reportActivity target = this.target;
    // The target is cleared before the fields, so any later unbind call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportTextNumberofquestions = null;
    target.reportTextNumberofstudent = null;
    target.reportTextLevel = null;
    target.reportTextComment = null;
    target.textType = null;
    target.reportLineMain = null;
  }
}
