/*
 * Turns JavaScript on for each instance as it is built, so pages loaded into it can run scripts.
 */
package com.jallevel.core.common.controls.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view with JavaScript on.
 */
public class HSHWebView extends WebView {
    public HSHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
