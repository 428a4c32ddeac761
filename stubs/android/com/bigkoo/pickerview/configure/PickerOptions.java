/*
 * Public fields: the builders write them, and the picker views read them.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * Stand-in for Android-PickerView's PickerOptions: what the builders set for the picker dialogs.
 */
public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public String textContentTitle = "";
    public int textSizeTitle = 18, textSizeSubmitCancel = 17;
    public int textColorTitle = 0xFF000000, textColorConfirm = 0xFF057DFF, textColorCancel = 0xFF057DFF;
    public boolean isDialog;
}
