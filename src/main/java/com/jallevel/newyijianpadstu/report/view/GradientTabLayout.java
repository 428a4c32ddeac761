/*
 * setViewPager replaces any existing tabs with one equal-width TextView per title, wires each tab
 * to turn the pager, and listens for page changes to call select. select stores the current index,
 * recolours the titles and invalidates. onDraw then paints a gradient bar 6 pixels tall along the
 * bottom edge under that tab. The bar is either the tab's full width or the width of its text.
 */
package com.jallevel.newyijianpadstu.report.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles over a ViewPager, with a gradient bar under the selected one.
 * Tapping a title turns the pager; turning the pager moves the bar.
 */
public class GradientTabLayout extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean indicatorWidthEqualTitle;
    private int current;

    public GradientTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; this turns it on so the bar gets painted.
        setWillNotDraw(false);
    }

    public void setIndicatorWidthEqualTitle(boolean indicatorWidthEqualTitle) {
        this.indicatorWidthEqualTitle = indicatorWidthEqualTitle;
    }

    public void setViewPager(final ViewPager viewPager, String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // A width of 0 with weight 1 gives every title an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The listener is added, not set, so calling setViewPager again on the same pager keeps
        // the earlier listeners registered as well.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the pager's current page right away, because onPageSelected fires only on later
        // changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? 0xFF2E7CF6 : 0xFF666666);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when the index is past the last tab; for example, with current 0 and no
        // tabs yet.
        if (current >= getChildCount()) {
            return;
        }
        TextView tab = (TextView) getChildAt(current);
        float width = indicatorWidthEqualTitle ? tab.getPaint().measureText(tab.getText().toString()) : tab.getWidth();
        // Centres the bar under the tab: a 200 px tab with 120 px of text and the text-width
        // option starts the bar 40 px in from the tab's left edge.
        float left = tab.getLeft() + (tab.getWidth() - width) / 2;
        // The shader is rebuilt on every draw because its start and end points follow the bar's
        // position.
        paint.setShader(new LinearGradient(left, 0, left + width, 0, 0xFF2E7CF6, 0xFF35D0BA, Shader.TileMode.CLAMP));
        canvas.drawRect(left, getHeight() - 6, left + width, getHeight(), paint);
    }
}
