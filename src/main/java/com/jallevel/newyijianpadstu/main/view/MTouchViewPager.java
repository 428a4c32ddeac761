/*
 * A ViewPager that still receives multi-finger gestures after a child has asked it not to
 * intercept touches. It records the child's last request; for any event with two or more pointers
 * while interception is disallowed, it re-allows interception for that one dispatch, then restores
 * the request.
 */
package com.jallevel.newyijianpadstu.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 描述：处理双指滑动时食物解决ViewPage冲突
 */

public class MTouchViewPager extends ViewPager {
    //是否拦截多点触控 默认不拦截
    private boolean mIsDisallowIntercept = false;

    public MTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTouchViewPager(Context context) {
        super(context);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Recorded so dispatchTouchEvent knows what the child asked for; super still passes the
        // request up to parent views.
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            //多点触控 拦截操作
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            // This call also sets the field back to true, restoring the child's request so later
            // single-finger events stay with the child.
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            //单点触控 不拦截
            return super.dispatchTouchEvent(ev);
        }
    }
}
