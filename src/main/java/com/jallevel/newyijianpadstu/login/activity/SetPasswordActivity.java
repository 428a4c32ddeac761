/*
 * Lets the user reset a password. The phone number passed in is shown masked, and onModify, run on
 * a button click, validates the form and sends the phone, code, new password and account to
 * UserInfoApi. On success a toast is shown, and its callback relaunches LoginActivity.
 */
package com.jallevel.newyijianpadstu.login.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.UserInfoApi;

public class SetPasswordActivity extends DialogActivity {

    EditText txtUserNo;
    TextView txtDesc;
    EditText txtPassword;
    EditText txtCode;


    private String phone;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_password);
        // Binding has to follow setContentView so the ids already exist in the window.
        ButterKnife.bind(this);
    }

    @Override
    protected String getActivityStringTitle() {
        return "重置密码";
    }

    @Override
    protected void parseParameters(Object object) {
        // The phone must have at least 7 characters or substring throws. For example,
        // "13812345678" gives start "138" and end "5678", which is shown as 138****5678.
        phone = object.toString();
        String start = phone.substring(0, 3);
        String end = phone.substring(7);
        txtDesc.setText(String.format("验证码已发送到%s****%s", start, end));
    }

    public void onModify() {
        // Stops without calling the API when validateAll returns true for the window's views.
        if (ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) return;

        // Argument order is phone, code, new password, then account.
        UserInfoApi.modifyPassword(getContext(), phone, getText(txtCode), getText(txtPassword), getText(txtUserNo), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object obj) {
                MsgUtil.showToastSuccess(SetPasswordActivity.this.getContext(), "重置密码成功", new Callback() {
                    @Override
                    public void onCallback(Object obj) {
                        NavigatorUtil.reLaunch(SetPasswordActivity.this.getContext(), LoginActivity.class);
                    }
                });
            }
        });
    }
}
