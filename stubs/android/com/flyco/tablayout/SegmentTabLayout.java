package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Stand-in for FlycoTabLayout's SegmentTabLayout: a row of segments, the current one filled; a tap selects
 * a segment (onTabSelect) or taps the current one again (onTabReselect).
 */
public class SegmentTabLayout extends FrameLayout {
    /**
     * The colors are fixed here, while SegmentTabLayout reads its indicator, bar and text colors
     * from XML attributes such as tl_indicator_color, which this stub ignores.
     */
    private static final int COLOR = 0xFF222831;
    private final LinearLayout mTabsContainer;
    private OnTabSelectListener mListener;
    private int mCurrentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabsContainer = new LinearLayout(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(2, COLOR);
        mTabsContainer.setBackground(frame);
        addView(mTabsContainer, -1, -1);
    }

    /**
     * Empty titles are accepted here and leave no segments, while SegmentTabLayout throws
     * IllegalStateException for null or empty titles.
     */
    public void setTabData(String[] titles) {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                if (mCurrentTab != position) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, -1, 1f));
        }
        setCurrentTab(Math.min(mCurrentTab, Math.max(0, titles.length - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setBackgroundColor(i == currentTab ? COLOR : 0);
            tab.setTextColor(i == currentTab ? 0xFFFFFFFF : COLOR);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }
}
