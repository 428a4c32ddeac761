/*
 * Lays its children side by side, the first measured exactly to the layout's width and any others
 * at most that width, so everything after the first starts off-screen to the right. The layout is
 * as tall as its tallest child, within the parent's limits. Opening scrolls the content left by
 * the second child's measured width, and closing scrolls back to zero. Only RIGHTOPEN produces an
 * offset, so LEFTOPEN behaves like CLOSE.
 */
package com.jallevel.newyijianpadstu.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row whose first child fills the width and whose second child (the menu) waits beyond its
 * right edge; handlerSwipeMenu(RIGHTOPEN) slides the menu in, CLOSE slides it out.
 */
public class EasySwipeMenuLayout extends ViewGroup {
    public enum State {
        LEFTOPEN, RIGHTOPEN, CLOSE
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            // Heights are measured unconstrained, and the tallest one becomes the layout height
            // after resolveSize applies the parent spec.
            child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is stretched to the full layout height, whatever its own measured
            // height.
            child.layout(left, 0, left + child.getMeasuredWidth(), b - t);
            left += child.getMeasuredWidth();
        }
    }

    public void handlerSwipeMenu(State state) {
        // With no second child the width is zero, so every state leaves the row unscrolled;
        // scrollTo jumps at once, with no animation.
        int menuWidth = getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
        scrollTo(state == State.RIGHTOPEN ? menuWidth : 0, 0);
    }
}
