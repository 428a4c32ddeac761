/*
 * Binds each similar-question map into item_parse_answer, numbering the row and showing its
 * question and answer independently. "title_type" chooses rich text or an image for "title", and
 * "answer_type" makes the same choice for "answer". Each side has its own text view and image
 * view, so a row can pair an image question with a text answer.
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
 * @描述 解析答案 recycler适配器
 */
public class LastAnswerAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
    public LastAnswerAdapter(List<Map> data) {
        super(R.layout.item_parse_answer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        ImageView commomImage = helper.getView(R.id.commom_image);
        ImageView analyzeImage = helper.getView(R.id.analyze_image);
        TextView titleText = helper.getView(R.id.tv_title);
        TextView answerText = helper.getView(R.id.tv_answer);
        // All four views start hidden so that a recycled holder shows only the two views chosen
        // for this row.
        commomImage.setVisibility(View.GONE);
        analyzeImage.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        answerText.setVisibility(View.GONE);
        // The label counts from one, so the row at position 0 reads "类似题1:" and the row at
        // position 2 reads "类似题3:".
        helper.setText(R.id.tv_similar, "类似题" + (helper.getAdapterPosition() + 1) + ":");
        if (StringUtil.getString(item.get("title_type")).equals("1")) {
            titleText.setVisibility(View.VISIBLE);
            RichText.fromHtml(StringUtil.getString(item.get("title"))).singleLoad(false).into(titleText);
        } else {
            commomImage.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(StringUtil.getString(item.get("title")))
                    .into(commomImage);
        }
        // As with the title, only "1" renders the answer as HTML rich text; any other value loads
        // the answer with Glide into analyze_image.
        if (StringUtil.getString(item.get("answer_type")).equals("1")) {
            answerText.setVisibility(View.VISIBLE);
            RichText.fromHtml(StringUtil.getString(item.get("answer"))).singleLoad(false).into(answerText);
        } else {
            analyzeImage.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(StringUtil.getString(item.get("answer")))
                    .into(analyzeImage);
        }
    }
}
