/*
 * Sizes a centred square to three fifths of the view's shorter side on each resize and hands that
 * square to the scanner through getFramingRect. On each draw it shades the four bands around the
 * square and outlines it. Until onSizeChanged has run, the rectangle is all zeros.
 */
package com.jallevel.newyijianpadstu.errorbook.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import cn.szx.simplescanner.base.IViewFinder;

/**
 * The QR scan screen's view finder: dims the camera picture around a centred square and outlines
 * the square.
 */
public class ViewFinderView extends View implements IViewFinder {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect framingRect = new Rect();

    public ViewFinderView(Context context) {
        super(context);
    }

    @Override
    public Rect getFramingRect() {
        // Returns the same Rect instance that onSizeChanged updates in place, so a caller holding
        // it sees later resizes.
        return framingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: a 1000 x 600 view gives size 360, so the square spans x 320 to 680 and y 120 to
        // 480.
        int size = Math.min(w, h) * 3 / 5;
        framingRect.set((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect r = framingRect;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        // The four fills are the band above, the strips left and right, and the band below, so the
        // square itself stays undimmed.
        canvas.drawRect(0, 0, getWidth(), r.top, paint);
        canvas.drawRect(0, r.top, r.left, r.bottom, paint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, paint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), paint);
        // The one Paint is switched to stroke mode for the outline, which is why the fill style is
        // set again at the start of every draw.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xff1fb3e2);
        canvas.drawRect(r, paint);
    }
}
