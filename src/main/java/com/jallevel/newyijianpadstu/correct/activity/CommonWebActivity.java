/*
 * A web screen titled for viewing reports that loads the URL it is opened with into the inherited
 * WebView.
 */
package com.jallevel.newyijianpadstu.correct.activity;

import android.os.Bundle;

import com.jallevel.core.common.activity.WebActivity;
import com.jallevel.core.common.utils.StringUtil;

public class CommonWebActivity extends WebActivity {

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        super.createContentView(savedInstanceState);
    }

    @Override
    protected void parseParameters(Object parameter) {
        // The launch parameter is turned into a trimmed string and passed straight to loadUrl.
        String url = StringUtil.getTrim(parameter);
        mWebView.loadUrl(url);
    }

    @Override
    protected String getActivityStringTitle() {
        return "报表查看";
    }
}
