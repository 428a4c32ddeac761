/*
 * Renders the wrong-question list in three row layouts chosen by view type. These are a header
 * showing the entity's text, a wrong-question picture loaded from the entity's URL, and a similar
 * question whose "title" appears as rich text or an image depending on "title_type". Unlike
 * LastPointsAdapter, type 2 here reads getUrl instead of the map, and type 3 shows only the title
 * with no answer.
 */
package com.jallevel.newyijianpadstu.mentionpoints.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.mentionpoints.entity.PointsItemEntity;
import com.zzhoujay.richtext.RichText;

import java.util.List;
import java.util.Map;

/**
 * @描述 错题本列表Adapter：1 标题，2 错题图片，3 相似题
 */
public class PointsAdapter extends BaseMultiItemQuickAdapter<PointsItemEntity, BaseViewHolder> {
    /**
     * Types 1, 2 and 3 map to the same layouts as in LastPointsAdapter, so the ids looked up in
     * each case below exist in the inflated row.
     */
    public PointsAdapter(List<PointsItemEntity> data) {
        super(data);
        addItemType(1, R.layout.listen_listen_review_item_header);
        addItemType(2, R.layout.item_error_points);
        addItemType(3, R.layout.item_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.item_title, item.getText());
                break;
            case 2:
                ImageView commomImageError = helper.getView(R.id.commom_image);
                Glide.with(mContext)
                        .load(item.getUrl())
                        .into(commomImageError);
                break;
            case 3:
                Map item_map = item.getMap();
                ImageView commomImage = helper.getView(R.id.commom_image);
                TextView textView = helper.getView(R.id.tv_title);
                // Both views are hidden first so that a recycled type 3 holder does not keep the
                // image or text shown for a previous row.
                commomImage.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                if (StringUtil.getString(item_map.get("title_type")).equals("1")) {
                    textView.setVisibility(View.VISIBLE);
                    RichText.fromHtml(StringUtil.getString(item_map.get("title"))).singleLoad(false).into(textView);
                } else {
                    commomImage.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(StringUtil.getString(item_map.get("title")))
                            .into(commomImage);
                }
                break;
        }
    }
}
