/*
 * Finds the grade radio group of SelectGradeActivity by id and stores it in the activity's field.
 * unbind clears that field and throws if it is called twice.
 */
package com.jallevel.teacher.main.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.newyijianpadstu.R;

public class SelectGradeActivity_ViewBinding implements Unbinder {
  private SelectGradeActivity target;

  public SelectGradeActivity_ViewBinding(SelectGradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectGradeActivity_ViewBinding(SelectGradeActivity target, View source) {
    this.target = target;

    // Fails when hshradiogroup_grade is absent or is not an HSHRadioGroup.
    target.radioGroupGrade = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_grade, "field 'radioGroupGrade'", HSHRadioGroup.class);
  }

  @Override
  public void unbind() {
    SelectGradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroupGrade = null;
  }
}
