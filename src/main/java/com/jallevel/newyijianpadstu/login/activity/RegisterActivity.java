/*
 * Shows the new-user registration form, with a phone, an SMS code and a password, behind an
 * agreement checkbox. A 60-step HSHTimer drives the code button's countdown. onCode starts the
 * timer only after the server confirms the code was sent. The timer's completion callback restores
 * the button. onRegister checks the form and the checkbox before calling LoginApi.register, and
 * closes the screen after the success toast. The timer is the shared state between onCode, the
 * listener and onDestroy.
 */
package com.jallevel.newyijianpadstu.login.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.timer.HSHTimer;
import com.jallevel.core.common.timer.OnHSHTimerListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CommonApi;
import com.jallevel.newyijianpadstu.api.LoginApi;
import com.jallevel.newyijianpadstu.me.activity.OnPricyActivity;
import com.jallevel.newyijianpadstu.me.activity.UserAgreementActivity;

public class RegisterActivity extends DialogActivity {

    @BindView(R.id.txt_phone)
    EditText txtPhone;

    @BindView(R.id.btn_code)
    Button btnCode;

    @BindView(R.id.txt_code)
    EditText txtCode;

    @BindView(R.id.txt_password)
    EditText txtPassword;

    @BindView(R.id.check_agree)
    CheckBox checkAgree;

    @BindView(R.id.tv_explain)
    TextView tvExplain;

    private HSHTimer timer = null;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        txtPassword.setTypeface(Typeface.DEFAULT);
        txtPassword.setTransformationMethod(new PasswordTransformationMethod());

        // Each onTime tick relabels the button with 60 minus the count. For example, after 15
        // ticks it reads "45秒获取".
        timer = new HSHTimer(0, 1000, 60);
        timer.setOnTimerListener(new OnHSHTimerListener() {
            @Override
            public void onTime(HSHTimer timer) {
                btnCode.setText(String.format("%d秒获取", 60 - timer.getCount()));
            }

            @Override
            public void onComplete(HSHTimer timer) {
                // When the countdown ends, the button goes back to blue with its original label.
                // The gray background set in onCode marks the waiting period.
                btnCode.setBackgroundResource(R.drawable.shape_blue_radius_4);
                btnCode.setText("获取验证码");
            }
        });

        SpannableString spannableString = new SpannableString(getString(R.string.register_hint));
        //隐私政策字体变蓝色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.common_blue)), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //用户协议字体变蓝色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.common_blue)), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //先新建一个类继承ClickSpan
        spannableString.setSpan(new ClickableSpan() {//要对那一部分进行特殊处理，就在他的包括索引值放进去
            @Override
            public void onClick(View widget) {
                openActivity(OnPricyActivity.class);
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {//要对那一部分进行特殊处理，就在他的包括索引值放进去
            @Override
            public void onClick(View widget) {
                openActivity(UserAgreementActivity.class);
            }
        }, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//根据索引值找到那部分，设置点击事件

        // The colour and click spans use fixed ranges 7–13 and 14–20 of register_hint, so editing
        // that string means moving these offsets. LinkMovementMethod lets the ClickableSpans
        // receive taps.
        tvExplain.setMovementMethod(LinkMovementMethod.getInstance());
        tvExplain.setText(spannableString);
    }

    public void onCode() {
        // While the countdown runs, further taps are ignored, so only one code request goes out
        // per 60-step cycle.
        if (timer.isRunning()) {
            return;
        }

        if (getText(txtPhone).length() == 0) {
            showMsg("手机号码不能为空！");
            return;
        }

        CommonApi.getPhoneCode(getContext(), getText(txtPhone), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object result) {
                btnCode.setBackgroundResource(R.drawable.shape_gray_radius_4);
                // The timer is reset before it starts, so each successful send begins counting
                // from zero.
                timer.reset();
                timer.start();
            }
        });
    }

    public void onRegister() {
        // When validateAll returns true for the form in the decor view, registration stops here
        // before the checkbox is checked.
        if (ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) {
            return;
        }

        if (!checkAgree.isChecked()) {
            showMsg("请先阅读并同意隐私政策后继续！");
            return;
        }

        // Sends the phone, password and code with the fixed argument "0". The screen closes only
        // after the success toast's callback, which returns the user to login.
        LoginApi.register(getContext(), getText(txtPhone), getText(txtPassword), getText(txtCode), "0", new OnActionListener() {
            @Override
            public void onSuccess(String message, Object result) {
                MsgUtil.showToastSuccess(getContext(), "注册成功", new Callback() {
                    @Override
                    public void onCallback(Object result) {
                        finish();
                    }
                });
            }
        });
    }

    public void onRelogin() {
        finish();
    }

    @Override
    protected String getActivityStringTitle() {
        return "新用户注册";
    }

    @Override
    protected void onDestroy() {
        // Resets the countdown before the base teardown, using the same call onCode makes before
        // it restarts the timer.
        timer.reset();
        super.onDestroy();
    }
}
