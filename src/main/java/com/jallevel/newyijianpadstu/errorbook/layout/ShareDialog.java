/*
 * Presents a bottom sheet with two share targets and reports the chosen one to a callback supplied
 * by the caller as an int code. It binds click handling in the constructor. On start it anchors to
 * the bottom edge at full screen width with a dimmed background. It dismisses itself after either
 * target is tapped.
 */
package com.jallevel.newyijianpadstu.errorbook.layout;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.newyijianpadstu.R;

public class ShareDialog extends Dialog {

    /**
     * Null until setCallBack is called; until then, taps only dismiss the sheet.
     */
    private CallBack mCallBack;


    public ShareDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.work_errorbook_share_dialog);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        // Anchored to the bottom edge and uses the bottom-in/out animation style rather than the
        // fade used by the centered dialogs.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottom_in_out_dialog_style);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        dialogWindow.setLayout(metrics.widthPixels, dialogWindow.getAttributes().height);
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        params.dimAmount = 0.5f;
        dialogWindow.setAttributes(params);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    public ShareDialog setCallBack(CallBack callBack){
        this.mCallBack = callBack;
        return this;
    }


    @OnClick({R.id.tv_share_wechat, R.id.tv_share_qq})
    public void onViewClicked(View view) {
        // The tv_share_wechat view yields code 0 and tv_share_qq yields 1; callers map these codes
        // to targets.
        switch (view.getId()) {
            case R.id.tv_share_wechat:
                if (null!= mCallBack){
                    mCallBack.onClick(0);
                }
                break;
            case R.id.tv_share_qq:
                if (null!= mCallBack){
                    mCallBack.onClick(1);
                }
                break;
        }
        // Runs for both ids, with or without a callback, so any tap closes the sheet.
        dismiss();
    }


    public interface CallBack {
        void onClick(int platform);
    }


}
