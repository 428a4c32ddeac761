package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Stand-in for PhotoView 2.x: an image view fitted to its bounds that zooms with two fingers, pans while
 * zoomed, and goes back to fit on a double tap or a new image.
 */
public class PhotoView extends AppCompatImageView {
    private Matrix mMatrix;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private float mLastX, mLastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        mMatrix = new Matrix();
        setScaleType(ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    mMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // The zoom has no bounds here, while PhotoView keeps the scale between its minimum
                // and maximum (1 to 3 by default).
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap only goes back to fit here, while PhotoView steps through its
                // medium and maximum scales before returning.
                setScaleType(ScaleType.FIT_CENTER);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        boolean zoomed = getScaleType() == ScaleType.MATRIX;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && zoomed && !mScaleDetector.isInProgress()) {
            // Panning is not held to the image edges here, unlike PhotoView.
            mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
            setImageMatrix(mMatrix);
        }
        if (zoomed && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return true;
    }
}
