/*
 * Shows plain type strings as checkable labels, marking the row at position ischeck as checked
 * with a stroke background and leaving the rest on the white selector. Selection works as in the
 * subject list: the caller sets ischeck, refreshes, and receives taps through the child-click
 * listener.
 */
package com.jallevel.newyijianpadstu.classes.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.newyijianpadstu.R;

import java.util.List;

public class TypeListAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    /**
     * Position of the highlighted row, 0 at start; the caller sets it and then refreshes the
     * adapter.
     */
    public  int ischeck =0;

    public TypeListAdapter(List<String> list) {
        super(R.layout.work_check_work_of_teacher_student,list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,String type) {
        baseViewHolder.setText(R.id.check_wrok_student_name, type);

        baseViewHolder.addOnClickListener(R.id.check_wrok_student_name);
        // Each bind sets both background and checked state, so reused holders carry no stale
        // highlight.
        if (baseViewHolder.getAdapterPosition()==ischeck){
            baseViewHolder.setBackgroundRes(R.id.check_wrok_student_name,R.drawable.shape_orgin_stroke_bg_check);
            baseViewHolder.setChecked(R.id.check_wrok_student_name,true);
        }else{
            baseViewHolder.setBackgroundRes(R.id.check_wrok_student_name,R.drawable.selector_check_work_student_checked_white);
            baseViewHolder.setChecked(R.id.check_wrok_student_name,false);
        }
    }
}
