/*
 * First step of password recovery. After the form validates, it asks the server to send a recovery
 * code to the entered phone, and only on success opens SetPasswordActivity with that phone. The
 * phone field is bound by ForgetPasswordActivity_ViewBinding, which also routes the next button to
 * onNext.
 */
package com.jallevel.newyijianpadstu.login.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CommonApi;

public class ForgetPasswordActivity extends DialogActivity {

    EditText txtPhone;

    @Override
    protected void createContentView(Bundle bundle) {
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
    }

    public void onNext() {
        // A true result from validateAll means the form failed, and no code is requested.
        if (ObjectUtil.validateAll(getContext(), this.getWindow().getDecorView())) {
            return;
        }
        final String phone = getText(txtPhone);
        CommonApi.sendFindCode(getContext(), phone, new OnActionListener() {
            @Override
            public void onSuccess(String result, Object entity) {
                // The phone is read once before the request, so the number passed on is the one
                // the code was sent to.
                openActivity(SetPasswordActivity.class, phone);
            }
        });
    }

    @Override
    protected String getActivityStringTitle() {
        return "忘记密码";
    }
}
