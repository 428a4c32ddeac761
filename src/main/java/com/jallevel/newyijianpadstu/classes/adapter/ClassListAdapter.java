/*
 * Binds each class entry map to one button in a list: the button shows the entry's serial_no and
 * its background is tinted gray or green according to is_choose. Taps on the button go out through
 * the base adapter's child-click listener, so the host screen decides what choosing a class means.
 */
package com.jallevel.newyijianpadstu.classes.adapter;

import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;

import java.util.List;
import java.util.Map;

/**
 * 教师端:老师对班级列表适配器
 */
public class ClassListAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
    public ClassListAdapter(List<Map> list) {
        super(R.layout.item_class_student, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Map map) {

        final String serialnos = StringUtil.getString(map.get("serial_no"));
        final String isCheck = StringUtil.getString(map.get("is_choose"));
        //设置文本信息
        baseViewHolder.setText(R.id.btn_class_number,serialnos);
        // Only the exact string "0" takes the gray tint; every other value, including any other
        // text, falls to the green branch.
        if ("0".equals(isCheck)){
            // SRC mode paints the chosen colour in place of the background's own colour rather
            // than blending with it.
            baseViewHolder.getView(R.id.btn_class_number).getBackground().setColorFilter(ContextCompat.getColor(mContext, R.color.common_gray), PorterDuff.Mode.SRC);
        }else {
            baseViewHolder.getView(R.id.btn_class_number).getBackground().setColorFilter(ContextCompat.getColor(mContext, R.color.green_deepcolor), PorterDuff.Mode.SRC);

        }
        //添加点击事件
        baseViewHolder.addOnClickListener(R.id.btn_class_number);
    }
}
