package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

/** Stand-in for the QQ SDK's Tencent: QQ is never installed, so a share only says so. */
public class Tencent {
    public static void setIsPermissionGranted(boolean granted) {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Toast.makeText(activity, "未安装QQ", Toast.LENGTH_SHORT).show();
    }
}
