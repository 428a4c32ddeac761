/*
 * Asks for a name in a centered, full-width dialog and hands a non-empty name to a callback
 * supplied by the caller. The constructor inflates and binds the layout. setCallBack returns the
 * dialog so it can be chained before show(). The click handler reads the text field when the
 * confirm button is pressed and closes the dialog only once the name has been handed over. onStart
 * applies gravity, width and dim each time the dialog appears.
 */
package com.jallevel.newyijianpadstu.errorbook.layout;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.newyijianpadstu.R;

public class SaveDialog extends Dialog {

    @BindView(R.id.et_save_content)
    EditText etSaveContent;
    private CallBack mCallBack;
    /**
     * Needed for the toast shown when no name was entered.
     */
    private Context context;


    public SaveDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.work_errorbook_save_dialog);
        this.context = context;
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.fade_in_out_dialog_style);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        // Full screen width in pixels; the height is left as the window already has it.
        dialogWindow.setLayout(metrics.widthPixels, dialogWindow.getAttributes().height);
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        params.dimAmount = 0.5f;
        dialogWindow.setAttributes(params);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * A null or unset callback is allowed, but then confirm never dismisses and only shows the
     * prompt.
     */
    public SaveDialog setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
        return this;
    }


    @OnClick({R.id.btn_alert_cancel, R.id.btn_alert_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_alert_cancel:
                dismiss();
                break;
            case R.id.btn_alert_ok:
                String name = etSaveContent.getText().toString();
                // Both a callback and a non-empty name are required; otherwise the dialog stays
                // open and shows the prompt. A name of only spaces passes, because isEmpty checks
                // length only.
                if (null != mCallBack&&!TextUtils.isEmpty(name)) {
                    mCallBack.onClick(etSaveContent.getText().toString());
                    dismiss();
                }else{
                    Toast.makeText(context,"请输入名称再点击确定按钮",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public interface CallBack {
        void onClick(String content);
    }
}
