/*
 * A ScrollView that reports each scroll position change to one optional listener and stops
 * overscroll by passing zero overscroll limits to the framework. The listener is registered with
 * setOnScrollViewListener; until then scrolls are handled as usual and reported to no one.
 */
package com.jallevel.newyijianpadstu.classes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Receives the scrolling view plus its new and old horizontal and vertical scroll offsets.
     */
    public interface ScrollViewListener {
        // ScrollView滑动位置
        void onScrollChanged(View v, int l, int t, int oldl, int oldt);
    }

    /**
     * Only one listener is held; setting another replaces it, and setting null stops the
     * callbacks.
     */
    private ScrollViewListener scrollViewListener = null;

    public void setOnScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    // 重写ScrollView的滑动方法
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The framework's own handling runs first, then the listener is told only if one has been
        // set.
        if (scrollViewListener != null) {
            // 回调onScrollChanged方法，获取滚动距离
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }


    // 最大越界距离设为0,禁用越界滚动
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Zero maximum overscroll in both directions keeps drags and flings inside the content
        // range, so the view stops at its edges instead of moving past them.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, 0, 0,
                isTouchEvent);
    }
}
