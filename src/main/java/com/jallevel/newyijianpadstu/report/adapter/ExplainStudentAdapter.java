/*
 * Renders each student map as one row of explain_dialog_student_item, putting its user_name value,
 * converted by StringUtil.getString, into text_username; the rows come from the list given to the
 * constructor.
 */
package com.jallevel.newyijianpadstu.report.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;

import java.util.List;
import java.util.Map;

public class ExplainStudentAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {


    public ExplainStudentAdapter(List<Map> data) {
        super(R.layout.explain_dialog_student_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        helper.setText(R.id.text_username, StringUtil.getString(item.get("user_name")));
    }
}
