/*
 * Backs a RecyclerView with a one-choice list whose rows are CheckBoxes inflated from a layout.
 * Each bind sets the row's text and checks it only when its position equals ischeck. A tap stores
 * the tapped position in ischeck, rebinds every row so the previous choice clears, and then
 * reports the position to the listener if one is set. ischeck is public, so a screen can preset or
 * clear the choice before the list binds.
 */
package com.jallevel.core.common.controls.popup.lib;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.jallevel.newyijianpadstu.R;

import java.util.List;

/**
 * One-choice list of texts; the row at ischeck (-1 for none) is checked, a tap checks a row and reports it.
 */
public class DropDownMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnClickMyCheckbox {
        void myCheckBoxClick(int position);
    }

    /**
     * -1 leaves every row unchecked, as does any value outside the list.
     */
    public int ischeck = -1;
    private final List<String> list;
    private OnClickMyCheckbox onClickMyCheckbox;

    public DropDownMenuAdapter(List<String> list) {
        this.list = list;
    }

    public void setOnClickMyCheckbox(OnClickMyCheckbox onClickMyCheckbox) {
        this.onClickMyCheckbox = onClickMyCheckbox;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.core_drop_down_menu_item, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast requires the layout's root view to be a CheckBox.
        CheckBox box = (CheckBox) holder.itemView;
        box.setText(list.get(position));
        box.setChecked(position == ischeck);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, because a
                // holder can be rebound to another row.
                ischeck = holder.getAdapterPosition();
                // Rebinding sets every box from ischeck; tapping the row already checked toggles
                // it off, and the rebind checks it again.
                notifyDataSetChanged();
                if (onClickMyCheckbox != null) {
                    onClickMyCheckbox.myCheckBoxClick(ischeck);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
