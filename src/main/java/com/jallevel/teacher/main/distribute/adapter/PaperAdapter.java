/*
 * Shows each paper map as a row with its subject, grade and name, a group of class chips built
 * from "class_list", and a checkbox. The checkbox state comes from maplist, the selection that
 * callers read and set. Tapping the checkbox or the row toggles that map in maplist by
 * "teach_assist_id", rebinds every row and then calls the listener set through setOnClickMyItem.
 * btn_code opens AssignClassesActivity with the row's map.
 */
package com.jallevel.teacher.main.distribute.adapter;

import android.support.design.chip.Chip;
import android.support.design.chip.ChipGroup;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.teacher.main.distribute.activity.AssignClassesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaperAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

    /**
     * Selected maps; a map counts as selected when its "teach_assist_id" string matches an entry,
     * even if it is a different object.
     */
    public List<Map> maplist = new ArrayList();

    public PaperAdapter(List<Map> data) {
        super(R.layout.item_paper_teacher, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Map item) {
        final ImageView img_checkbox = helper.getView(R.id.img_checkbox);
        LinearLayout line_item = helper.getView(R.id.line_item);
        LinearLayout line_group = helper.getView(R.id.line_group);
        ChipGroup line_chip = helper.getView(R.id.line_chip);
        List<String> class_list = (List<String>) item.get("class_list");
        if (class_list != null && class_list.size() > 0) {
            line_group.setVisibility(View.VISIBLE);
            // Recycled rows still hold chips from the item they showed before, so the chips are
            // cleared before new ones are added or they would pile up.
            line_chip.removeAllViews();
            for (String c : class_list) {
                Chip chip = new Chip(mContext);
                chip.setTextAppearance(com.necer.R.style.TextAppearance_AppCompat_Caption);
                chip.setChipBackgroundColor(ContextCompat.getColorStateList(mContext, R.color.common_blue));
                chip.setTextColor(ContextCompat.getColor(mContext, R.color.common_white));
                chip.setText(c);
                line_chip.addView(chip);
            }
        } else {
            line_group.setVisibility(View.GONE);
            // Cleared here as well, so a hidden group keeps no stale chips for the next item it is
            // bound to.
            line_chip.removeAllViews();
        }
        helper.setText(R.id.tv_subjects_name, StringUtil.getString(item.get("subjects_name")));
        helper.setText(R.id.tv_grade_name, StringUtil.getString(item.get("grade_name")));
        helper.setText(R.id.tv_name, StringUtil.getString(item.get("name")));
        TextView btn_code = helper.getView(R.id.btn_code);

        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigatorUtil.openActivity(mContext, AssignClassesActivity.class, item);

            }
        });
        // The icon is recomputed on every bind, so after notifyDataSetChanged each row matches
        // maplist.
        if (contains(item)) {
            img_checkbox.setImageResource(R.mipmap.ic_device_checked);
        } else {
            img_checkbox.setImageResource(R.mipmap.ic_device_check);
        }
        img_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setItemClick(item);
            }
        });
        line_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setItemClick(item);
            }
        });
    }

    /**
     * Toggles selection: if maplist holds id "7", tapping a row with id "7" removes it and tapping
     * one with "9" appends it. The listener runs after maplist and the rows are updated.
     */
    private void setItemClick(Map item) {
        if (contains(item)) {
            removeItem(item);
        } else {
            maplist.add(item);
        }
        notifyDataSetChanged();
        // There is no null check here, so setOnClickMyItem must be called before the first tap.
        onItemChildClick.myItemClick(item);
    }

    private PaperAdapter.onItemChildClick onItemChildClick;

    public interface onItemChildClick {
        void myItemClick(Map item);
    }

    public void setOnClickMyItem(final PaperAdapter.onItemChildClick listener) {
        onItemChildClick = listener;
    }

    /**
     * Replaces the entries but keeps the same list object; it does not refresh the rows, so the
     * caller must call notifyDataSetChanged.
     */
    public void setMaplist(List<Map> maplist) {
        this.maplist.clear();
        this.maplist.addAll(maplist);
    }

    /**
     * Linear scan over maplist on every bind and every tap.
     */
    private boolean contains(Map item) {
        for (Map map : maplist) {
            String s1 = StringUtil.getString(map.get("teach_assist_id"));
            String s2 = StringUtil.getString(item.get("teach_assist_id"));
            if (s1.equals(s2))
                return true;
        }
        return false;
    }

    private void removeItem(Map item) {
        for (int i = 0; i < maplist.size(); i++) {
            String s1 = StringUtil.getString(maplist.get(i).get("teach_assist_id"));
            String s2 = StringUtil.getString(item.get("teach_assist_id"));
            // Only the first match is removed; the break stops the loop right after the removal
            // shifts the indexes.
            if (s1.equals(s2)) {
                maplist.remove(i);
                break;
            }
        }
    }
}
