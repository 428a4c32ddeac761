/*
 * Shows the user agreement by loading a fixed web page into the WebView that WebActivity provides,
 * with the title "用户协议".
 */
package com.jallevel.newyijianpadstu.me.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.WebActivity;

/**----用户协议
 */
public class UserAgreementActivity extends WebActivity {

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The base setup must run first so that mWebView exists before loadUrl is called.
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        mWebView.loadUrl("http://agreement.example/user-agreement/h5/");
    }


    @Override
    protected String getActivityStringTitle() {
        return "用户协议";
    }
}
