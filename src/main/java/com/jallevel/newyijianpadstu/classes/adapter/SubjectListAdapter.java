/*
 * Lists subject names from maps as checkable labels, giving the row at position ischeck a checked
 * state and a blue stroke background while every other row gets the white selector. The caller
 * moves the highlight by changing ischeck and refreshing the adapter; taps come out through the
 * base adapter's child-click listener.
 */
package com.jallevel.newyijianpadstu.classes.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;

import java.util.List;
import java.util.Map;

public class SubjectListAdapter extends BaseQuickAdapter<Map,BaseViewHolder> {

    /**
     * Adapter position of the highlighted row, starting at the first row; it is only read while
     * binding, so a change shows after the adapter is notified.
     */
    public  int ischeck =0;

    public SubjectListAdapter(List<Map> list) {
        super(R.layout.work_check_work_of_teacher_student,list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,Map map) {
        baseViewHolder.setText(R.id.check_wrok_student_name, StringUtil.getTrim(map.get("subjects_name")));

        baseViewHolder.addOnClickListener(R.id.check_wrok_student_name);
        // Both branches set background and checked state, so a recycled holder never keeps the
        // previous row's highlight.
        if (baseViewHolder.getAdapterPosition()==ischeck){
            baseViewHolder.setBackgroundRes(R.id.check_wrok_student_name,R.drawable.shape_blue_stroke_bg_check_radius_10);
            baseViewHolder.setChecked(R.id.check_wrok_student_name,true);
        }else{
            baseViewHolder.setBackgroundRes(R.id.check_wrok_student_name,R.drawable.selector_check_work_student_checked_white);
            baseViewHolder.setChecked(R.id.check_wrok_student_name,false);

        }
    }
}
