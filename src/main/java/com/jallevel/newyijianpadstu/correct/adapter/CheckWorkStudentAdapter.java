/*
 * Lists students by user_name, each as a checkable name view. A status of "2" gives the blue
 * selector and any other status gives red. The row whose adapter position equals ischeck is drawn
 * checked.
 */
package com.jallevel.newyijianpadstu.correct.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;

import java.util.List;
import java.util.Map;

public class CheckWorkStudentAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

  /**
   * Position of the checked row; it starts at 0, so the first student is checked until the owner
   * changes this value and refreshes the list.
   */
  public int ischeck = 0;

  public CheckWorkStudentAdapter(List<Map> data) {
    super(R.layout.work_check_work_of_teacher_student, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Map item) {
    helper.setText(R.id.check_wrok_student_name, StringUtil.getTrim(item.get("user_name")));
    // Registers the name view for the adapter's child click callback, which lets the owner move
    // ischeck.
    helper.addOnClickListener(R.id.check_wrok_student_name);
    if (StringUtil.getTrim(item.get("status")).equals("2")) {
      helper.setBackgroundRes(R.id.check_wrok_student_name, R.drawable.selector_check_work_student_checked_blue);
    } else {
      helper.setBackgroundRes(R.id.check_wrok_student_name, R.drawable.selector_check_work_student_checked_red);
    }
    if (ischeck == helper.getAdapterPosition()) {
      helper.setChecked(R.id.check_wrok_student_name, true);
    } else {
      helper.setChecked(R.id.check_wrok_student_name, false);
    }

  }
}
