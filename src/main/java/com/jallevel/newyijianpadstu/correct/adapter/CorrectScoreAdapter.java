/*
 * Shows, for each map row, its page_sort value as a title and its get_score value as the score.
 */
package com.jallevel.newyijianpadstu.correct.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;

import java.util.List;
import java.util.Map;

public class CorrectScoreAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

  public int ischeck = 0;

  public CorrectScoreAdapter(List<Map> data) {
    super(R.layout.correct_score_item, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Map item) {
    helper.setText(R.id.title, StringUtil.getTrim(item.get("page_sort")));
    helper.setText(R.id.score, StringUtil.getTrim(item.get("get_score")));


  }
}
