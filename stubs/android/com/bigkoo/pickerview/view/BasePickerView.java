/*
 * Unlike the library, which lays the picker over the activity unless isDialog is set, this stub
 * always shows an AlertDialog, moved to the bottom when isDialog is false.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Stand-in for Android-PickerView's BasePickerView: the picker as a dialog with 取消 and 确定; 确定 hands
 * the picked values to the listener.
 */
public abstract class BasePickerView {
    protected PickerOptions mPickerOptions;

    protected BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
    }

    protected abstract View createContent(Context context);

    protected abstract void returnData();

    public void show() {
        Context context = mPickerOptions.context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(createContent(context))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> returnData());
        if (!TextUtils.isEmpty(mPickerOptions.textContentTitle)) {
            TextView title = new TextView(context);
            title.setText(mPickerOptions.textContentTitle);
            title.setTextSize(mPickerOptions.textSizeTitle);
            title.setTextColor(mPickerOptions.textColorTitle);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 24, 0, 0);
            builder.setCustomTitle(title);
        }
        AlertDialog dialog = builder.create();
        if (!mPickerOptions.isDialog) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        style(dialog.getButton(AlertDialog.BUTTON_POSITIVE), mPickerOptions.textColorConfirm);
        style(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), mPickerOptions.textColorCancel);
    }

    private void style(Button button, int color) {
        if (button != null) {
            button.setTextColor(color);
            button.setTextSize(mPickerOptions.textSizeSubmitCancel);
        }
    }
}
