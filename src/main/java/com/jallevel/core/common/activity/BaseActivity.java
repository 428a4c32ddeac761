/*
 * Gives every screen one start-up order: the full-screen flag, then the base onCreate, then the
 * shared callback is copied, the views are built, and last the passed parameter is unwrapped.
 * Subclasses override hooks (title, full-screen, parameters, posted results) instead of onCreate.
 * Every openActivity overload goes through NavigatorUtil. A result goes back through
 * closeActivity(result), which calls the copied callback before finishing. Permission answers are
 * passed on to PermissionUtils with their request code.
 */
package com.jallevel.core.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.PermissionUtils;


/**
 * Base of every screen. onCreate builds the views (createContentView), then hands the "data" extra that
 * NavigatorUtil wrote (JSON text {"data": X}) to parseParameters(X). The opener's callback is taken from
 * NavigatorUtil.callback into callback; closeActivity(result) hands it the result.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Taken from getClass(), so each subclass gets its own simple name rather than "BaseActivity".
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * Copied from the static NavigatorUtil.callback in onCreate; null when there is none, and then
     * closeActivity(result) only finishes.
     */
    protected Callback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Checked before super.onCreate and createContentView, so the full-screen flag is in place
        // before any view is built.
        if (isUseFullScreenMode()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        // NavigatorUtil.callback is one static field shared by all screens, so its value at
        // creation time is copied into this instance.
        callback = NavigatorUtil.callback;
        // Views are built before parseParameters runs, so a subclass can fill its views from the
        // parameters.
        createContentView(savedInstanceState);
        // Without this extra, parseParameters is never called.
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            // The extra is JSON text that wraps the value under the key "data"; for example
            // {"data":{"id":5}} passes the inner object to parseParameters, as a fastjson
            // JSONObject, which is a Map.
            parseParameters(JSON.parseObject(data).get("data"));
        }
    }

    protected abstract void createContentView(Bundle savedInstanceState);

    protected void parseParameters(Object data) {
    }

    /**
     * Gives "" when getActivityTitle is 0, the default meaning no title resource, so getString is
     * never called with 0.
     */
    protected String getActivityStringTitle() {
        return getActivityTitle() == 0 ? "" : getString(getActivityTitle());
    }

    protected int getActivityTitle() {
        return 0;
    }

    protected boolean isUseFullScreenMode() {
        return false;
    }

    public Context getContext() {
        return this;
    }

    /**
     * Trimmed text of the view; for example "  abc " gives "abc".
     */
    protected String getText(TextView view) {
        return view.getText().toString().trim();
    }

    protected void showMsg(String msg) {
        MsgUtil.showMsg(this, msg);
    }

    /** Result of a request; List and Page screens show it. */
    protected void onPostCallback(Object object) {
    }

    protected void openActivity(Class<?> targetClass) {
        NavigatorUtil.openActivity(this, targetClass);
    }

    protected void openActivity(Class<?> targetClass, Callback callback) {
        NavigatorUtil.openActivity(this, targetClass, callback);
    }

    protected void openActivity(Class<?> targetClass, Object data) {
        NavigatorUtil.openActivity(this, targetClass, data);
    }

    protected void openActivity(Class<?> targetClass, Object data, Callback callback) {
        NavigatorUtil.openActivity(this, targetClass, data, callback);
    }

    protected void closeActivity() {
        finish();
    }

    /**
     * The opener gets the result before finish is called; with no callback the result is dropped.
     */
    protected void closeActivity(Object result) {
        if (callback != null) {
            callback.onCallback(result);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and the grant results are passed on; the permission names are not.
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults);
    }
}
