/*
 * setUrlList rebuilds all children, one HSHRatioImageView per shown URL, and hands each one to the
 * subclass to load. onMeasure and onLayout then place them in rows of three square cells. The
 * show-all flag is read only in setUrlList, so set it before that call. The spacing is read when
 * measuring and laying out.
 */
package com.jallevel.core.common.controls.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jallevel.core.common.controls.image.HSHRatioImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Images in a grid of three columns with square cells, at most nine unless setIsShowAll(true).
 * Subclasses load the images and handle taps; a lone image is loaded by displayOneImage.
 */
public abstract class HSHNineGridLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    protected Context mContext;
    protected List<String> mUrlList = new ArrayList<>();
    private boolean isShowAll = false;
    /**
     * Gap in pixels between cells, both across and down.
     */
    private float spacing = 0;

    public HSHNineGridLayout(Context context) {
        this(context, null);
    }

    public HSHNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public void setUrlList(List<String> urlList) {
        // A null list becomes empty, which removes all images and measures to height 0.
        mUrlList = urlList == null ? new ArrayList<String>() : urlList;
        removeAllViews();
        // For example 12 URLs show 9 images, or all 12 when isShowAll is set.
        int count = isShowAll ? mUrlList.size() : Math.min(mUrlList.size(), 9);
        for (int i = 0; i < count; i++) {
            final int index = i;
            final String url = mUrlList.get(i);
            HSHRatioImageView imageView = new HSHRatioImageView(mContext);
            // A single image goes to displayOneImage instead, with getWidth() as the width the
            // subclass can size it by.
            if (count == 1) {
                displayOneImage(imageView, url, getWidth());
            } else {
                displayImage(imageView, url);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole URL list, not only the shown part, with the tapped index.
                    onClickImage(index, url, mUrlList);
                }
            });
            addView(imageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Rounds up: for example 4 children need (4 + 2) / 3 = 2 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            // Every child gets an exact square of the cell size, whatever its own layout params.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // The height is the rows of cells plus the gaps between rows; for example 2 rows of 100
        // with spacing 10 give 210.
        setMeasuredDimension(width, rows == 0 ? 0 : (int) (rows * cell + (rows - 1) * spacing));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // The column is i % 3 and the row is i / 3; for example child 4 sits at column 1, row
            // 1, offset by one cell plus one gap each way.
            int left = (int) ((i % COLUMNS) * (cell + spacing));
            int top = (int) ((i / COLUMNS) * (cell + spacing));
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    private int cellSize(int width) {
        // The width minus the two gaps, split in three and truncated; for example width 320 with
        // spacing 10 gives (320 - 20) / 3 = 100.
        return (int) ((width - spacing * (COLUMNS - 1)) / COLUMNS);
    }

    /** Loads a lone image; parentWidth is this layout's width (0 before layout). */
    protected abstract boolean displayOneImage(HSHRatioImageView imageView, String url, int parentWidth);

    protected abstract void displayImage(HSHRatioImageView imageView, String url);

    protected abstract void onClickImage(int position, String url, List<String> urlList);
}
