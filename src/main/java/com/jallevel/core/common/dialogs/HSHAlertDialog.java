package com.jallevel.core.common.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A two-button question dialog: title, message, a left (cancel) and a right (confirm) button.
 */
public class HSHAlertDialog extends AlertDialog {

    protected HSHAlertDialog(Context context) {
        super(context);
    }

    /** Builds and shows the dialog; cancelable tells whether back or a touch outside closes it. */
    public static HSHAlertDialog showDialog(Context context, String title, String msg, String leftText, String rightText,
                                            boolean cancelable, DialogInterface.OnClickListener leftListener,
                                            DialogInterface.OnClickListener rightListener) {
        HSHAlertDialog dialog = new HSHAlertDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setButton(BUTTON_NEGATIVE, leftText, leftListener);
        dialog.setButton(BUTTON_POSITIVE, rightText, rightListener);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
