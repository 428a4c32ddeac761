/*
 * Loads the privacy policy page into the web view that WebActivity sets up, after letting the
 * parent build the layout.
 */
package com.jallevel.newyijianpadstu.me.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.WebActivity;

public class OnPricyActivity extends WebActivity {

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        mWebView.loadUrl("http://policy.example/privacy-policy/h5/");
    }


    @Override
    protected String getActivityStringTitle() {
        return "隐私政策";
    }
}
