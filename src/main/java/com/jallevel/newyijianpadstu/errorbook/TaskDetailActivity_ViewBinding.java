/*
 * Connects each view field of TaskDetailActivity to its view in the layout and clears them again.
 * The one-argument constructor searches the window's decor view. Both constructors look up fifteen
 * ids with Utils.findRequiredViewAsType, and unbind nulls the same fifteen fields.
 */
package com.jallevel.newyijianpadstu.errorbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.main.view.NineGridLayout;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private TaskDetailActivity target;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    // Uses the whole window's view tree as the search root, so every id must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // field name is the text used in that error, so a missing tv_time names tvTime.
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.TasktvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'TasktvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
    target.btnFinish2 = Utils.findRequiredViewAsType(source, R.id.btn_finish_2, "field 'btnFinish2'", Button.class);
    target.linearFinishGo = Utils.findRequiredViewAsType(source, R.id.linear_finish_go, "field 'linearFinishGo'", LinearLayout.class);
    target.taskRelative = Utils.findRequiredViewAsType(source, R.id.task_relative, "field 'taskRelative'", RelativeLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.work_mian_constraint, "field 'constraintLayout'", ConstraintLayout.class);
    target.workFragmentItemTvDate = Utils.findRequiredViewAsType(source, R.id.work_fragment_item_tv_date, "field 'workFragmentItemTvDate'", HSHTextView.class);
    target.workFragmentItemTvType = Utils.findRequiredViewAsType(source, R.id.work_fragment_item_tv_type, "field 'workFragmentItemTvType'", TextView.class);
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
    target.nineGridLayout = Utils.findRequiredViewAsType(source, R.id.work_fragment_nine_gridlayout, "field 'nineGridLayout'", NineGridLayout.class);
    target.workFragmentTvClass = Utils.findRequiredViewAsType(source, R.id.work_fragment_tv_class, "field 'workFragmentTvClass'", HSHTextView.class);
    target.workFragmentTvChapter = Utils.findRequiredViewAsType(source, R.id.work_fragment_tv_chapter, "field 'workFragmentTvChapter'", HSHTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields, so this binding stops pointing at the
    // activity. The nulling below then leaves the activity holding no views.
    this.target = null;

    target.tvCreateTime = null;
    target.tvTime = null;
    target.TasktvTitle = null;
    target.tvContent = null;
    target.btnFinish = null;
    target.btnFinish2 = null;
    target.linearFinishGo = null;
    target.taskRelative = null;
    target.constraintLayout = null;
    target.workFragmentItemTvDate = null;
    target.workFragmentItemTvType = null;
    target.tvContentTitle = null;
    target.nineGridLayout = null;
    target.workFragmentTvClass = null;
    target.workFragmentTvChapter = null;
  }
}
