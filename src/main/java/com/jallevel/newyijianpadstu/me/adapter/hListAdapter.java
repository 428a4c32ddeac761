/*
 * Shows one row per map item, with its name and its price written as "¥:" + price + "元". The
 * single row whose adapter position equals selectedIndex gets a gold background and the selected
 * check icon, and every other row gets the gray background and the normal icon. The adapter itself
 * never changes selectedIndex. It only reports clicks on the row frame as child clicks, so the
 * click listener must update the index and refresh the rows.
 */
package com.jallevel.newyijianpadstu.me.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;

import java.util.List;
import java.util.Map;

public class hListAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no row is highlighted until a listener assigns an index.
     */
    public int selectedIndex = -1;

    public hListAdapter(List<Map> data) {
        super(R.layout.mine_become_vip_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        helper.setText(R.id.mine_become_vip_tv_month, StringUtil.getTrim(item.get("name")));
        ImageView imageView = helper.getView(R.id.mine_become_vip_check);
        helper.setText(R.id.mine_become_vip_tv_money, "¥:" + StringUtil.getTrim(item.get("price")) + "元");

        // Both branches set the background and the icon, because recycled holders would otherwise
        // keep the look of whatever row they showed before.
        if (selectedIndex == helper.getAdapterPosition()) {//选中状态
            helper.getView(R.id.mine_become_vip_fl).setBackgroundResource(R.drawable.shape_gradient_gold_radius_5);
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_mine_parent_select_selected));
        } else {//未选中状态
            helper.getView(R.id.mine_become_vip_fl).setBackgroundResource(R.drawable.shape_gray_radius_5);
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_mine_parent_select_normal));
        }

        // Registering the child click lets an item-child click listener receive taps on the frame
        // together with its position.
        helper.addOnClickListener(R.id.mine_become_vip_fl);
    }
}
