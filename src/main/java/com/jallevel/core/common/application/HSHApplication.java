package com.jallevel.core.common.application;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * The app's Application: keeps its one instance, the WeChat and QQ app ids, and starts crash reporting.
 */
public class HSHApplication extends Application {
    public static String WXAPPID = "wx0000000000000000";
    public static String QQAPPID = "1100000000";
    private static final String BUGLY_APPID = "0000000000";
    private static HSHApplication app;

    public static HSHApplication instance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    /** Called once the user has agreed to the privacy policy. */
    public void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), BUGLY_APPID, false);
    }
}
