/*
 * Sets its layout through DialogActivity.setContentView, so the web page sits under the shared
 * title bar while the layout's own rl_title is hidden. JavaScript is enabled. The chrome client
 * passes the load progress to pb, and the view client shows pb when a page starts and hides it
 * when the page finishes. No URL is loaded here.
 */
package com.jallevel.core.common.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jallevel.newyijianpadstu.R;

/**
 * A web page under the title bar (layout common_activity_web, whose own rl_title stays hidden); subclasses call
 * super.createContentView and load a URL into mWebView. pb shows the loading progress.
 */
public class WebActivity extends DialogActivity {
    protected WebView mWebView;
    protected ProgressBar pb;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.common_activity_web);
        findViewById(R.id.rl_title).setVisibility(View.GONE);
        mWebView = (WebView) findViewById(R.id.webview);
        pb = (ProgressBar) findViewById(R.id.pb);
        // WebChromeClient reports progress from 0 to 100, so the bar's max matches that range.
        pb.setMax(100);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                pb.setProgress(progress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pb.setVisibility(View.GONE);
            }
        });
    }
}
