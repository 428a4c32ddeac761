/*
 * Renders a mixed list of PointsItemEntity rows in three layouts. Type 1 is a header showing the
 * entity's text. Type 2 is a wrong question whose map holds an image URL in "title" and an HTML
 * answer. Type 3 is a similar question whose title and answer are each shown as rich text or an
 * image, chosen by "title_type" and "answer_type". The types registered in the constructor pick
 * the layout, and convert switches on the holder's view type to bind the matching fields. Types 2
 * and 3 read their data from the entity's map.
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
 * @描述 错题本末级Adapter：1 标题，2 错题，3 相似题
 */
public class LastPointsAdapter extends BaseMultiItemQuickAdapter<PointsItemEntity, BaseViewHolder> {
    /**
     * Each addItemType call ties a view type number to a layout, so these numbers must match both
     * the cases in convert and the type that each entity reports.
     */
    public LastPointsAdapter(List<PointsItemEntity> data) {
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
                // A type 2 row always shows both the image and the HTML answer, so no view is
                // hidden or shown here.
                Map points_map = item.getMap();
                ImageView commomerror = helper.getView(R.id.commom_image);
                Glide.with(mContext)
                        .load(StringUtil.getString(points_map.get("title")))
                        .into(commomerror);
                TextView textError = helper.getView(R.id.tv_answer);
                RichText.fromHtml(StringUtil.getString(points_map.get("answer"))).singleLoad(false).into(textError);
                break;
            case 3:
                Map item_map = item.getMap();
                ImageView commomImage = helper.getView(R.id.commom_image);
                ImageView analyzeImage = helper.getView(R.id.iv_answer);
                TextView titleText = helper.getView(R.id.tv_title);
                TextView answerText = helper.getView(R.id.tv_answer);
                // The views shown in a type 3 row differ from row to row, so all four are hidden
                // before the two chosen ones are made visible again.
                commomImage.setVisibility(View.GONE);
                analyzeImage.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                answerText.setVisibility(View.GONE);
                if (StringUtil.getString(item_map.get("title_type")).equals("1")) {
                    titleText.setVisibility(View.VISIBLE);
                    RichText.fromHtml(StringUtil.getString(item_map.get("title"))).singleLoad(false).into(titleText);
                } else {
                    commomImage.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(StringUtil.getString(item_map.get("title")))
                            .into(commomImage);
                }
                if (StringUtil.getString(item_map.get("answer_type")).equals("1")) {
                    answerText.setVisibility(View.VISIBLE);
                    RichText.fromHtml(StringUtil.getString(item_map.get("answer"))).singleLoad(false).into(answerText);
                } else {
                    analyzeImage.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(StringUtil.getString(item_map.get("answer")))
                            .into(analyzeImage);
                }
                break;
        }
    }
}
