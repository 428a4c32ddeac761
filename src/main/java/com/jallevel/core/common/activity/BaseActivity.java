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
import com.jallevel.core.common.utils.PermissionUtils;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * Base of every screen. onCreate builds the views (createContentView), then hands the "data" extra that
 * NavigatorUtil wrote (JSON text {"data": X}) to parseParameters(X). The opener's callback is taken from
 * NavigatorUtil.callback into callback; closeActivity(result) hands it the result.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected String TAG = getClass().getSimpleName();

    protected Callback callback;

    /** Used while NavigatorUtil (which needs the whole app) is not compiled; else its callback field is used. */
    private static Callback handOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isUseFullScreenMode()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        callback = slot(false, null);
        createContentView(savedInstanceState);
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            parseParameters(JSON.parseObject(data).get("data"));
        }
    }

    /** NavigatorUtil.callback, reached by name; set when put, else read. */
    private static Callback slot(boolean put, Callback value) {
        try {
            Field field = Class.forName("com.jallevel.core.common.utils.NavigatorUtil").getField("callback");
            if (put) {
                field.set(null, value);
            }
            return (Callback) field.get(null);
        } catch (Exception e) {
            if (put) {
                handOff = value;
            }
            return handOff;
        }
    }

    protected abstract void createContentView(Bundle savedInstanceState);

    protected void parseParameters(Object data) {
    }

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
        startActivity(new Intent(this, targetClass));
    }

    protected void openActivity(Class<?> targetClass, Callback callback) {
        slot(true, callback);
        openActivity(targetClass);
    }

    protected void openActivity(Class<?> targetClass, Object data) {
        Intent intent = new Intent(this, targetClass);
        intent.putExtra("data", JSON.toJSONString(Collections.singletonMap("data", data)));
        startActivity(intent);
    }

    protected void openActivity(Class<?> targetClass, Object data, Callback callback) {
        slot(true, callback);
        openActivity(targetClass, data);
    }

    protected void closeActivity() {
        finish();
    }

    protected void closeActivity(Object result) {
        if (callback != null) {
            callback.onCallback(result);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults);
    }
}
