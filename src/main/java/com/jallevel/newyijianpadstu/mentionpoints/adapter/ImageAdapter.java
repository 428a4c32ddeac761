/*
 * Binds each map row into item_image, showing its "title" entry either as rich text in tv_title or
 * as an image loaded by Glide into commom_image, depending on the row's "title_type".
 */
package com.jallevel.newyijianpadstu.mentionpoints.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.zzhoujay.richtext.RichText;

import java.util.List;
import java.util.Map;

/**
 * @描述 按 title_type 以富文本或图片展示题目
 */
public class ImageAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
    public ImageAdapter(List<Map> data) {
        super(R.layout.item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        ImageView commomImage = helper.getView(R.id.commom_image);
        TextView textView = helper.getView(R.id.tv_title);
        // Both views are hidden first because a recycled holder may still show the view made
        // visible for an earlier row of the other kind.
        textView.setVisibility(View.GONE);
        commomImage.setVisibility(View.GONE);
        // Only the string "1" selects rich text; any other title_type, for example "2", loads the
        // title as an image URL instead.
        if ("1".equals(StringUtil.getString(item.get("title_type")))) {
            textView.setVisibility(View.VISIBLE);
            RichText.from(StringUtil.getString(item.get("title"))).singleLoad(false).into(textView);
        }else{
            commomImage.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(StringUtil.getString(item.get("title")))
                    .into(commomImage);
        }
    }
}
