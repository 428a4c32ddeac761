/*
 * Binds the score list rows. Each map's user_name, score and rank values, converted by
 * StringUtil.getString, fill the username, grade and time text views of
 * report_form_score_fragment_item. Registering report_line_item as a child click target sends row
 * taps to the adapter's OnItemChildClickListener, which ScoreFragment uses to open a per-student
 * report.
 */
package com.jallevel.newyijianpadstu.report.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;

import java.util.List;
import java.util.Map;

public class ScoreAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
    Context context;

    public ScoreAdapter(Context context, List<Map> data) {
        super(R.layout.report_form_score_fragment_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        helper.setText(R.id.report_text_username, StringUtil.getString(item.get("user_name")));

        helper.setText(R.id.report_text_grade, StringUtil.getString(item.get("score")));
        helper.setText(R.id.report_text_time, StringUtil.getString(item.get("rank")));

        helper.addOnClickListener(R.id.report_line_item);
    }
}
