/*
 * Builds a collapsible question-and-answer row by inflating a title, a divider, content text and
 * an arrow icon into itself. Tapping the item area flips isExpand through setExpand, which shows
 * or hides the content and divider and swaps the arrow icon. The initial expanded state, the title
 * and content text, and their colors and sizes can come from XML attributes, and the texts can
 * also be replaced later through the setters.
 */
package com.jallevel.newyijianpadstu.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevel.newyijianpadstu.R;

public class Expandablelayout extends LinearLayout {
    /**
     * Holds the current state; the click handler reads it to choose the opposite state.
     */
    boolean isExpand = false;
    TextView textTitle, textContent;
    View lineMiddle;
    ImageView imageNormal;

    public Expandablelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mine_problem_activity_expandable_layout, this);
        LinearLayout lineItem = (LinearLayout) findViewById(R.id.line_item);
        textTitle = (TextView) findViewById(R.id.text_item_title);
        textContent = (TextView) findViewById(R.id.text_item_content);
        lineMiddle = (View) findViewById(R.id.line_middle);
        imageNormal = (ImageView) findViewById(R.id.img_item_normal);
        // Taps call setExpand, so isExpand and the visible views stay in step.
        lineItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {//监听收缩布局
                setExpand(!isExpand);
            }
        });
        // Without attributes, the content keeps the visibility the inflated layout gives it, while
        // isExpand stays false.
        if (attrs == null) {
            return;
        }
        // indices into R.styleable.expandLayout
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.expandLayout);
        // The numeric indices must follow the entry order of R.styleable.expandLayout; if that
        // order changes, these calls read the wrong attributes. The sizes are read as floats and
        // passed to setTextSize, which treats them as sp, so a missing size gives 15 for the title
        // and 13 for the content.
        int titleColor = a.getColor(5, getResources().getColor(R.color.work_textblack));
        float titleSize = a.getFloat(6, 15);
        String titleText = a.getString(4);
        int textColor = a.getColor(1, Color.parseColor("#999999"));
        float textSize = a.getFloat(3, 13);
        String contentText = a.getString(0);
        isExpand = a.getBoolean(2, false);

        // This repeats the branches of setExpand, so the view starts with content, divider and
        // icon matching the XML flag.
        if (isExpand) {//设置初始状态
            textContent.setVisibility(VISIBLE);
            lineMiddle.setVisibility(VISIBLE);
            imageNormal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_dictation_dropdown_pressed));
        } else {
            textContent.setVisibility(GONE);
            lineMiddle.setVisibility(GONE);
            imageNormal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_dictation_dropdown_normal));
        }
        textTitle.setText(titleText);//设置标题文字属性
        textTitle.setTextColor(titleColor);
        textTitle.setTextSize(titleSize);
        textContent.setText(contentText);//设置内容文字属性
        textContent.setTextColor(textColor);
        textContent.setTextSize(textSize);
        // The TypedArray is recycled only after every value has been read.
        a.recycle();
    }

    public void setTitleText(String titleText) {
        textTitle.setText(titleText);
    }

    public void setContentText(String contentText) {
        textContent.setText(contentText);
    }

    /**
     * Expanding shows the content and divider with the pressed arrow; collapsing hides both with
     * GONE, so they take no space, and restores the normal arrow.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
        if (!expand) {
            textContent.setVisibility(GONE);
            lineMiddle.setVisibility(GONE);
            imageNormal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_dictation_dropdown_normal));
        } else {
            textContent.setVisibility(VISIBLE);
            lineMiddle.setVisibility(VISIBLE);
            imageNormal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_dictation_dropdown_pressed));
        }
    }
}
