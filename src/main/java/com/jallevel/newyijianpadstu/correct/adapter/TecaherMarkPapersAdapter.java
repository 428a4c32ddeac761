/*
 * Lists teacher comments as checkable views and draws checked only the row whose adapter position
 * equals ischeck. Taps on a comment are reported through the adapter's child click callback.
 */
package com.jallevel.newyijianpadstu.correct.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;

import java.util.List;
import java.util.Map;

public class TecaherMarkPapersAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

  /**
   * -1 matches no position, so no comment is checked until the owner sets one and refreshes.
   */
  public int ischeck = -1;
  private Context context;

  public TecaherMarkPapersAdapter(Context context, List<Map> data) {
    super(R.layout.work_check_work_markpapers_of_teacher, data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, Map item) {
    helper.setText(R.id.check_of_teacher_comment, StringUtil.getTrim(item.get("comment")));

    if (ischeck == helper.getAdapterPosition()) {
      helper.setChecked(R.id.check_of_teacher_comment, true);
    } else {
      helper.setChecked(R.id.check_of_teacher_comment, false);
    }
    helper.addOnClickListener(R.id.check_of_teacher_comment);
  }
}
