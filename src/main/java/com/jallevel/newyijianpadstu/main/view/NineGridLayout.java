/*
 * Shows attachment images in a nine-grid. Every URL is passed through StringUtil.getHttp with
 * "upload/" and loaded by Glide with a placeholder. Tapping an image opens a centered popup sized
 * to 80% of the screen width and 70% of its height. The popup holds a swipeable pager of zoomable
 * PhotoViews, one per entry in mUrlList, and opens on the tapped image.
 */
package com.jallevel.newyijianpadstu.main.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.jallevel.core.common.controls.image.HSHRatioImageView;
import com.jallevel.core.common.controls.layout.HSHNineGridLayout;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：九宫格附件显示
 */

public class NineGridLayout extends HSHNineGridLayout {
    protected static final int MAX_W_H_RATIO = 3;

    public NineGridLayout(Context context) {
        super(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean displayOneImage(final HSHRatioImageView imageView, String url, int i) {
        final String infoFilePath = StringUtil.getHttp(url, "upload/");
        Glide.with(this)
                .load(infoFilePath)
                .placeholder(R.drawable.ic_place_holder)
                .into(imageView);
        return false;
    }

    @Override
    protected void displayImage(HSHRatioImageView imageView, String url) {
        final String infoFilePath = StringUtil.getHttp(url, "upload/");
        Glide.with(this)
                .load(infoFilePath)
                .placeholder(R.drawable.ic_place_holder)
                .into(imageView);
    }

    @Override
    protected void onClickImage(int i, String url, List<String> urlList) {
        // The tapped URL is resolved the same way as the grid entries, so createOnlineSeePop can
        // find its page by string equality; the pager itself is built from mUrlList.
        createOnlineSeePop(StringUtil.getHttp(url, "upload/"));
    }

    /**
     * 创建在线观看的弹出框
     */
    private void createOnlineSeePop(String path) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        // getRealSize includes system bar areas, while getSize reports only the usable area.
        if (Build.VERSION.SDK_INT >= 19) {//API版本不低于19时，才能使用getRealSize方法，不然就报错
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }

        View mSeeLinkView = View.inflate(mContext, R.layout.work_imageview_viewpage, null);
        //线上预览的view
        MTouchViewPager mWebContent = (MTouchViewPager) mSeeLinkView.findViewById(R.id.work_view_page);
        final List<View> photoViewList = new ArrayList<>();
        int currentIndex = 0;
        // With three URLs and the second one tapped, currentIndex becomes 1. With duplicate URLs
        // the last match wins, and with no match the pager starts at 0.
        for (int i = 0; i < mUrlList.size(); i++) {
            String infoFilePath = StringUtil.getHttp(mUrlList.get(i), "upload/");
            if (infoFilePath.equals(path)) {
                currentIndex = i;
            }
            // One PhotoView per URL is created and its load started up front, so every page
            // already exists before the pager is shown.
            PhotoView photoView = new PhotoView(getContext());
            Glide.with(NineGridLayout.this)
                    .load(infoFilePath)
                    .into(photoView);
            photoViewList.add(photoView);
        }

        mWebContent.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photoViewList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The prebuilt view is itself the page key, which is why isViewFromObject compares
                // by identity.
                container.addView(photoViewList.get(position));
                return photoViewList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is only detached; it stays in photoViewList, so swiping back re-adds it
                // without reloading.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == (object);
            }
        });
        // Set after the adapter so the index falls within getCount.
        mWebContent.setCurrentItem(currentIndex);
        //预览文件的弹出框
        PopupLayout poiPopupLayout = PopupLayout.init(mContext, mSeeLinkView);
        poiPopupLayout.setUseRadius(false);
        // On a 1920x1200 screen the popup is 1536x840; the int casts truncate any fraction.
        poiPopupLayout.setWidth((int) (point.x * 0.8), false);
        poiPopupLayout.setHeight((int) (point.y * 0.7), false);
        poiPopupLayout.show(PopupLayout.POSITION_CENTER);
    }

}
