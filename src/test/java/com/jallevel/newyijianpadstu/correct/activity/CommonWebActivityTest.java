/*
 * Checks that CommonWebActivity, started through NavigatorUtil.openActivity with a URL argument,
 * loads that URL in its web view with the surrounding spaces removed.
 */
package com.jallevel.newyijianpadstu.correct.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The plain web screen shows the URL it is opened with (nothing in the app opens it yet). */
public class CommonWebActivityTest extends ServerTestBase {

    @Test
    public void showsTheUrlItIsOpenedWith() {
        Application app = RuntimeEnvironment.getApplication();
        // The URL has a leading and a trailing space; the assert below shows they are trimmed
        // before loading.
        NavigatorUtil.openActivity(app, CommonWebActivity.class, " http://report.example/stu-statistics/h5/?type=work ");
        // The activity is built from the intent taken off the application's shadow, so it gets the
        // extras exactly as openActivity packed them.
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("http://report.example/stu-statistics/h5/?type=work", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
