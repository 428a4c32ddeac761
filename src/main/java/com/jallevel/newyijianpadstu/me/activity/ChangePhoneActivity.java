/*
 * Works in two steps. onCode asks CommonApi to send a verification code to the typed number and
 * starts a countdown that blocks repeat requests. onEdit then submits the number and code through
 * UserInfoApi.changePhone. The HSHTimer made in createContentView drives the button label, guards
 * onCode and is reset in onDestroy. On success the number is saved to Session before the toast,
 * and the screen closes from the toast's callback.
 */
package com.jallevel.newyijianpadstu.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.timer.HSHTimer;
import com.jallevel.core.common.timer.OnHSHTimerListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CommonApi;
import com.jallevel.newyijianpadstu.api.UserInfoApi;

/**---绑定/修改手机号：新号码收到验证码后提交
 */
public class ChangePhoneActivity extends DialogActivity {
    EditText txtPhone;
    EditText txtCode;
    Button btnCode;
    private HSHTimer timer;

    @Override
    protected String getActivityStringTitle() {
        return "修改手机号";
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_phone);
        txtPhone = findViewById(R.id.txt_phone);
        txtCode = findViewById(R.id.txt_code);
        btnCode = findViewById(R.id.btn_code);
        timer = new HSHTimer(0, 1000, 60);
        timer.setOnTimerListener(new OnHSHTimerListener() {
            @Override
            public void onTime(HSHTimer timer) {
                // The label shows 60 minus the timer's count; for example, a count of 15 reads 45
                // seconds.
                btnCode.setText(String.format("%d秒获取", 60 - timer.getCount()));
            }

            @Override
            public void onComplete(HSHTimer timer) {
                // When the countdown completes, the button gets back its active background and its
                // original label.
                btnCode.setBackgroundResource(R.drawable.shape_blue_radius_4);
                btnCode.setText("获取验证码");
            }
        });
        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCode();
            }
        });
        findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEdit();
            }
        });
    }

    public void onCode() {
        // Taps during a running countdown are ignored, so a new code can't be requested until it
        // ends.
        if (timer.isRunning()) {
            return;
        }
        // Only emptiness is checked here; the number's format is left to the server.
        if (getText(txtPhone).length() == 0) {
            showMsg("手机号码不能为空！");
            return;
        }
        CommonApi.getPhoneCode(getContext(), getText(txtPhone), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object result) {
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button active for another try. reset before start makes each
                // run begin from zero.
                btnCode.setBackgroundResource(R.drawable.shape_gray_radius_4);
                timer.reset();
                timer.start();
            }
        });
    }

    public void onEdit() {
        if (getText(txtPhone).length() == 0) {
            showMsg("手机号码不能为空！");
            return;
        }
        if (getText(txtCode).length() == 0) {
            showMsg("验证码不能为空！");
            return;
        }
        // Kept final so the callback saves exactly the number that was submitted, even if the
        // field is edited while the request runs.
        final String phone = getText(txtPhone);
        UserInfoApi.changePhone(getContext(), phone, getText(txtCode), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object result) {
                Session.setUserPhone(phone);
                MsgUtil.showToastSuccess(getContext(), "修改成功", new Callback() {
                    @Override
                    public void onCallback(Object data) {
                        closeActivity();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The timer started in onCode is reset here, before the base class tears the activity
        // down.
        timer.reset();
        super.onDestroy();
    }
}
