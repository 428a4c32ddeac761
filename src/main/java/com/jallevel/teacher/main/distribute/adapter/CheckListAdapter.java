/*
 * Fills each row from a map's name, subject and grade, always shows the delete icon, and reports
 * taps on line_word as child clicks.
 */
package com.jallevel.teacher.main.distribute.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;

import java.util.List;
import java.util.Map;

public class CheckListAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

    public CheckListAdapter(List<Map> data) {
        super(R.layout.item_check_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        ImageView img_checkbox = helper.getView(R.id.listen_checkbox);
        img_checkbox.setImageResource(R.drawable.ic_delete_words);
        helper.setText(R.id.tv_school_name, StringUtil.getString(item.get("name")));
        helper.setText(R.id.tv_subjects_name, StringUtil.getString(item.get("subjects_name")));
        // The grade name goes into the view with the tv_class_name id, so this layout's class
        // column shows the grade.
        helper.setText(R.id.tv_class_name, StringUtil.getString(item.get("grade_name")));
        helper.addOnClickListener(R.id.line_word);

    }
}
