/*
 * Fills each row of a similar-questions list from a Map. The question and the answer are each
 * either HTML rendered with RichText or an image URL loaded with Glide, chosen by title_type and
 * answer_type. Tapping the parse row toggles the answer's visibility and keeps the state in the
 * row's own map under ischek. Tapping the switch row spins the refresh icon and passes the row map
 * and its position to the OnClickMyCheckbox listener.
 */
package com.jallevel.newyijianpadstu.errorbook.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.zzhoujay.richtext.RichText;

import java.util.List;
import java.util.Map;

public class ErrorSimilarAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
    public ErrorSimilarAdapter(List<Map> data) {
        super(R.layout.item_error_similar, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Map item) {
        // Numbering is 1-based from the current adapter position: the row at position 0 reads
        // 类似题1：, and position 2 reads 类似题3：.
        helper.setText(R.id.tv_title, "类似题" + (helper.getAdapterPosition() + 1) + "：");

        ImageView commonImage = (ImageView) helper.getView(R.id.commom_image);
        TextView commonTitle = (TextView) helper.getView(R.id.commom_title);
        final ImageView imAnswer = (ImageView) helper.getView(R.id.im_answer);
        final TextView tvAnswer = (TextView) helper.getView(R.id.tv_answer);

        LinearLayout lineParse = (LinearLayout) helper.getView(R.id.line_parse);
        LinearLayout lineSwitchTopic = (LinearLayout) helper.getView(R.id.line_switch_topic);
        final ImageView imageRefresh = (ImageView) helper.getView(R.id.image_refresh);

        if (StringUtil.getString(item.get("title_type")).equals("1")) {
            // Clearing the other view matters because holders are reused: a row that earlier
            // showed an image title would otherwise keep it next to the new text.
            commonImage.setImageDrawable(null);
            RichText.fromHtml(StringUtil.getString(item.get("title"))).bind(mContext).into(commonTitle);
        } else {
            commonTitle.setText("");
            Glide.with(mContext).load(StringUtil.getString(item.get("title"))).into(commonImage);
        }

        if (StringUtil.getString(item.get("answer_type")).equals("1")) {
            RichText.fromHtml(StringUtil.getString(item.get("answer"))).bind(mContext).into(tvAnswer);
        } else {
            Glide.with(mContext).load(StringUtil.getString(item.get("answer"))).into(imAnswer);
        }
        // An empty ischek means the answer is hidden, and any other value shows it. Only the view
        // matching answer_type is changed.
        setVisibility(item, tvAnswer, imAnswer,
                "".equals(StringUtil.getString(item.get("ischek"))) ? View.GONE : View.VISIBLE);

        lineParse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(StringUtil.getString(item.get("ischek")))) {
                    // The flag is written into the row map itself, so it persists when a holder is
                    // rebound to this item.
                    item.put("ischek", "true");
                    setVisibility(item, tvAnswer, imAnswer, View.VISIBLE);
                } else {
                    item.put("ischek", "");
                    setVisibility(item, tvAnswer, imAnswer, View.GONE);
                }
            }
        });

        lineSwitchTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One linear 360-degree turn about the icon's center, 1500 ms long, starting after
                // 10 ms; it plays once per tap.
                RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator lin = new LinearInterpolator();
                rotate.setInterpolator(lin);
                rotate.setDuration(1500);//设置动画持续周期
                rotate.setRepeatCount(0);//设置重复次数
                rotate.setStartOffset(10);//执行前的等待时间
                imageRefresh.startAnimation(rotate);
                // The listener must be set before any tap here. The position is read at tap time,
                // so it matches the row's current place in the adapter.
                onClickMyCheckbox.myCheckBoxClick(item, helper.getAdapterPosition());
            }
        });

    }

    //根据题型设置显示方式
    private void setVisibility(Map item, TextView tvAnswer, ImageView imAnswer, int isCheck) {
        if (StringUtil.getString(item.get("answer_type")).equals("1")) {
            tvAnswer.setVisibility(isCheck);
        } else {
            imAnswer.setVisibility(isCheck);
        }
    }


    //对外暴露接口
    private OnClickMyCheckbox onClickMyCheckbox;

    public void setOnClickMyCheckbox(OnClickMyCheckbox onClickMyCheckbox) {
        this.onClickMyCheckbox = onClickMyCheckbox;
    }

    public interface OnClickMyCheckbox {
        void myCheckBoxClick(Map item, int position);
    }

}
