/*
 * Collects the old password and the new one twice, checks them when the button is tapped, and
 * sends the change through UserInfoApi.modifyArticlePassword. On success a toast is shown, and the
 * screen closes only when the toast's callback fires. Only the success path is handled in this
 * class.
 */
package com.jallevel.newyijianpadstu.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.UserInfoApi;

/**---修改密码：原密码、新密码、确认新密码
 */
public class ChangePasswordActivity extends DialogActivity {
    EditText txtOldPassword;
    EditText txtPassword;
    EditText txtPasswordAgain;

    @Override
    protected String getActivityStringTitle() {
        return "修改密码";
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_password);
        txtOldPassword = findViewById(R.id.txt_old_password);
        txtPassword = findViewById(R.id.txt_password);
        txtPasswordAgain = findViewById(R.id.txt_password_again);
        findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEdit();
            }
        });
    }

    /**
     * The checks run in order and stop at the first failure: empty old password, empty new
     * password, then mismatch. An empty confirmation is caught by the mismatch check, because the
     * new password is known to be non-empty by then.
     */
    public void onEdit() {
        if (getText(txtOldPassword).length() == 0) {
            showMsg("原密码不能为空！");
            return;
        }
        if (getText(txtPassword).length() == 0) {
            showMsg("新密码不能为空！");
            return;
        }
        if (!getText(txtPassword).equals(getText(txtPasswordAgain))) {
            showMsg("两次输入的新密码不一致！");
            return;
        }
        // The field texts are read again here; they are the same values that were just checked.
        UserInfoApi.modifyArticlePassword(getContext(), getText(txtOldPassword), getText(txtPassword), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object result) {
                MsgUtil.showToastSuccess(getContext(), "修改成功", new Callback() {
                    @Override
                    public void onCallback(Object data) {
                        closeActivity();
                    }
                });
            }
        });
    }
}
