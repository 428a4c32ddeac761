/*
 * Fills the same row layout as ScoreAdapter, but the grade field shows each map's proportion value
 * instead of score, while user_name and rank go to the username and time views. Views are found
 * through itemView.findViewById rather than the helper's setters. report_line_item is registered
 * for child clicks, so a listener set on the adapter receives row taps.
 */
package com.jallevel.newyijianpadstu.report.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;

import java.util.List;
import java.util.Map;

public class WorkScoreAdapter extends BaseQuickAdapter<Map, BaseViewHolder>{

    Context context;

    public WorkScoreAdapter(Context context, List<Map> data) {
        super(R.layout.report_form_score_fragment_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        ((TextView)helper.itemView.findViewById(R.id.report_text_username)).setText(StringUtil.getString(item.get("user_name")));

        ((TextView)helper.itemView.findViewById(R.id.report_text_grade)).setText(StringUtil.getString(item.get("proportion")));
        ((TextView)helper.itemView.findViewById(R.id.report_text_time)).setText(StringUtil.getString(item.get("rank")));

        helper.addOnClickListener(R.id.report_line_item);
    }
}
