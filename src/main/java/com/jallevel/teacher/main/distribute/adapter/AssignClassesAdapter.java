/*
 * Shows one class per row, built from a map holding the school, subject and class names. The row's
 * button is registered as a child click, and its checked state and label come from the
 * "is_distribute" value.
 */
package com.jallevel.teacher.main.distribute.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;

import java.util.List;
import java.util.Map;

public class AssignClassesAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

    public AssignClassesAdapter(List<Map> data) {
        super(R.layout.item_assign_classes, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        helper.setText(R.id.tv_school_name, StringUtil.getString(item.get("school_name")));
        helper.setText(R.id.tv_subjects_name, StringUtil.getString(item.get("subjects_name")));
        helper.setText(R.id.tv_class_name, StringUtil.getString(item.get("class_name")));
        helper.addOnClickListener(R.id.btn_check);
        // Only the exact string "0" gives the checked button with the 分配 label; any other string
        // gives the unchecked button with the 删除 label.
        if (StringUtil.getString(item.get("is_distribute")).equals("0")) {
            helper.setChecked(R.id.btn_check, true);
            helper.setText(R.id.btn_check, "分配");
        } else {
            helper.setChecked(R.id.btn_check, false);
            helper.setText(R.id.btn_check, "删除");
        }
    }
}
