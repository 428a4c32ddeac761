package com.jallevel.core.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jallevel.core.common.callback.Callback;

/**
 * Runtime permissions: checks them, asks for them, and hands the answer (routed here by BaseActivity) to the asker.
 */
public class PermissionUtils {

    public interface OnPermissionResult {
        void granted(int requestCode);

        void denied(int requestCode);
    }

    private static OnPermissionResult pending;

    public static boolean IscheckMorePermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Explains why a permission is needed; onConfirm runs when the user agrees. */
    public static void showApply(Context context, String title, String msg, Callback onConfirm) {
        MsgUtil.conform(context, title, msg, onConfirm);
    }

    /** context must be a BaseActivity (or route onRequestPermissionsResult here) unless all are held. */
    public static void requestPermissions(Context context, String[] permissions, int requestCode, String rationale, OnPermissionResult result) {
        if (IscheckMorePermissions(context, permissions)) {
            result.granted(requestCode);
            return;
        }
        pending = result;
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        OnPermissionResult result = pending;
        pending = null;
        if (result == null) {
            return;
        }
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result.denied(requestCode);
                return;
            }
        }
        result.granted(requestCode);
    }
}
