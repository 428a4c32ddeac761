/*
 * Hosts a WebView from common_activity_web, with a progress bar that appears when a page starts,
 * follows the load progress, and hides on finish or error. createContentView hides the title bar,
 * installs both clients and applies the WebView settings. The fragment's pause, resume and destroy
 * are passed on to the WebView. onLoadingData is empty, so a subclass decides what to load.
 */
package com.jallevel.core.common.fragments;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jallevel.core.common.controls.popup.HSHShardPopupWindow;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.newyijianpadstu.R;

public class WebFragment extends BaseFragment {
    /**
     * A field of this class alongside the one in BaseFragment; it is set at the end of
     * createContentView.
     */
    protected boolean isPrepared;
    protected ProgressBar pb;
    protected WebView mWebView;

    protected RelativeLayout rl_title;
    protected HSHShardPopupWindow shard;


    @Override
    public void createContentView(final LayoutInflater inflater, final ViewGroup container) {
        mWebView = (WebView) contentView.findViewById(R.id.webview);

        pb = (ProgressBar) contentView.findViewById(R.id.pb);

        rl_title = (RelativeLayout) contentView.findViewById(R.id.rl_title);

        rl_title.setVisibility(View.GONE);


        // WebChromeClient reports progress from 0 to 100, so the maximum is set to match.
        pb.setMax(100);// 注意：该父类使用ProgressBar,必须在此声明最大值
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView wv, final int process) {
                super.onProgressChanged(wv, process);
                // Progress updates only while the bar is shown, that is, between onPageStarted and
                // either onPageFinished or an error.
                if (pb != null && pb.getVisibility() == View.VISIBLE) {
                    pb.setProgress(process);
                }

            }
        });
        mWebView.setWebViewClient(new CustomWebViewClient());

        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        // setBuiltInZoomControls表示是否设置WebView支持缩放，通过手势设置放大和缩小。
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLightTouchEnabled(true);
        mWebView.setHapticFeedbackEnabled(false);// 关闭触感反馈
        isPrepared = true;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if (isPrepared && isVisibleToUser) {
            onLoadingData();
        }
    }

    class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            // Progress resets to 0 only if the bar was hidden, so a start while the bar is already
            // visible keeps the current progress.
            if (pb != null && pb.getVisibility() == View.GONE) {
                pb.setVisibility(View.VISIBLE);
                pb.setProgress(0);
            }
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                pb.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On any reported error the bar is hidden and a message asking the user to check the
            // network is shown.
            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                pb.setVisibility(View.GONE);
            }
            MsgUtil.showMsg(getActivity(), "获取网页失败,请检查你的网络");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing the pause on lets the WebView pause its own processing while the fragment is
        // paused; onResume restarts it.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.common_activity_web;
    }

    @Override
    protected void onLoadingData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy and cannot be used afterwards.
        mWebView.destroy();
    }


}
