/*
 * Shows the sign-in screen, where the user picks student or teacher mode, enters a phone and
 * password, and is sent to a screen chosen by account type once the server accepts them. On create
 * it refills the phone, password and mode last saved through ShareUtil. On first launch it blocks
 * with a consent dialog, and notification checking and SDK setup run only after that. The
 * isStudent field is the shared state: the two radio listeners write it, and registration and
 * login read it. A successful login stores the session, then compares the server's user_type with
 * the chosen mode to open the matching main screen or report a mismatch.
 */
package com.jallevel.newyijianpadstu.login.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.application.HSHApplication;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.AssetsUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.ShareUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.LoginApi;
import com.jallevel.newyijianpadstu.api.ParentApi;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;
import com.jallevel.newyijianpadstu.me.activity.OnPricyActivity;
import com.jallevel.newyijianpadstu.me.activity.UserAgreementActivity;
import com.jallevel.teacher.main.activity.MainActivity;
import com.tencent.tauth.Tencent;

import java.util.List;
import java.util.Map;

public class LoginActivity extends DialogActivity {

    @BindView(R.id.btn_register)
    Button buttonReg;

    @BindView(R.id.txt_phone)
    EditText txtPhone;

    @BindView(R.id.txt_password)
    EditText txtPassword;

    @BindView(R.id.txt_forget_pwd)
    TextView txtforget;

    @BindView(R.id.radio_student)
    RadioButton radioStudent;

    @BindView(R.id.radio_teacher)
    RadioButton radioTeacher;

    @BindView(R.id.lott_student)
    LottieAnimationView lottStudent;

    @BindView(R.id.lott_teacher)
    LottieAnimationView lottTeacher;

    //    用户类型：  true 学生，false 老师
    boolean isStudent = true;

    /**
     * Binds views before anything touches them. It restores saved fields and sets the radios
     * before initView attaches the listeners, so restoring the mode does not start a Lottie
     * animation.
     */
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Loads the key-value asset data before any other setup step runs.
        AssetsUtil.parseKeyValueFile(this);

        //    隐私政策弹出提示
        Object flagIsFirst = ShareUtil.getValue(getContext(), "flag_is_first", "flag_is_first");
        // A missing flag means the user has not yet accepted the privacy dialog. Only its OK
        // button writes the flag, so cancelling leaves it missing for the next launch.
        if (flagIsFirst == null) {
            initPrivacyPop();
        } else {
            // On later launches consent is already stored, so the Tencent permission flag and the
            // notification check run directly.
            checkNotifySetting();
            Tencent.setIsPermissionGranted(true);
        }

//        初始化登录选项
        txtPassword.setTypeface(Typeface.DEFAULT);
        // Setting the default typeface first and then the password transformation keeps the dots
        // in the normal font instead of the field's font.
        txtPassword.setTransformationMethod(new PasswordTransformationMethod());

        String oldPhone = StringUtil.getTrim(ShareUtil.getValue(getContext(), "phone", "phone"));
        String oldPassword = StringUtil.getTrim(ShareUtil.getValue(getContext(), "password", "password"));
        // Boolean.parseBoolean returns true only for the text "true", so any other stored value
        // leaves the field false and the teacher radio is checked, overriding the field's initial
        // true.
        isStudent = Boolean.parseBoolean(StringUtil.getTrim(ShareUtil.getValue(getContext(), "is_student", "is_student")));
        if (isStudent) {
            radioStudent.setChecked(true);
            radioTeacher.setChecked(false);
        } else {
            radioStudent.setChecked(false);
            radioTeacher.setChecked(true);
        }

        // Empty saved values leave the fields untouched, so layout hints stay visible.
        if (!"".equals(oldPhone)) {
            txtPhone.setText(oldPhone);
        }

        if (!"".equals(oldPassword)) {
            txtPassword.setText(oldPassword);
        }

        // Listeners are attached only now, after the restored mode has been applied to the radios.
        initView();
    }

    /**
     * The two RadioButtons are kept mutually exclusive by hand: each listener unchecks the other
     * and swaps which animation plays.
     */
    private void initView() {
        radioStudent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked transition acts. Unchecking the other radio fires its listener
                // with false, which is ignored, so the two listeners do not call each other in a
                // loop.
                if (isChecked) {
                    isStudent = true;
                    radioTeacher.setChecked(false);
                    lottTeacher.pauseAnimation();
                    lottStudent.playAnimation();
                }
            }
        });

        radioTeacher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isStudent = false;
                    radioStudent.setChecked(false);
                    lottTeacher.playAnimation();
                    lottStudent.pauseAnimation();
                }
            }
        });
    }

    /**
     * 隐私政策弹出框
     */
    private void initPrivacyPop() {
        // Builds a modal centred popup that cannot be dismissed from outside, so the user must
        // choose accept or exit.
        View view = View.inflate(getContext(), R.layout.main_privacy_policy_dialog, null);
        PopupLayout toolBarPop = PopupLayout.init(getContext(), view);
        toolBarPop.setUseRadius(true);
        toolBarPop.setCancelable(false);
        TextView txtContent = view.findViewById(R.id.tv_alert_content);

        //整个字符串
        SpannableString spannableString = new SpannableString(getString(R.string.privacy_txt));
        //隐私政策字体变蓝色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.common_blue)), 32, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //用户协议字体变蓝色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.common_blue)), 39, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //先新建一个类继承ClickSpan
        spannableString.setSpan(new ClickableSpan() {//要对那一部分进行特殊处理，就在他的包括索引值放进去
            @Override
            public void onClick(View widget) {
                openActivity(OnPricyActivity.class);
            }
        }, 32, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {//要对那一部分进行特殊处理，就在他的包括索引值放进去
            @Override
            public void onClick(View widget) {
                openActivity(UserAgreementActivity.class);
            }
        }, 39, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//根据索引值找到那部分，设置点击事件

        // The colour and click spans use fixed character ranges 32–38 and 39–45 of the privacy_txt
        // string, so they must be changed whenever that text changes. LinkMovementMethod is what
        // makes the ClickableSpans react to taps.
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());
        txtContent.setText(spannableString);

        TextView btnCancel = view.findViewById(R.id.btn_alert_cancel);
        TextView btnOk = view.findViewById(R.id.btn_alert_ok);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the popup and the activity, then ends the whole process, so the
                // app cannot be used without consent.
                toolBarPop.dismiss();
                finish();
                System.exit(0);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting grants the Tencent SDK permission and stores the flag. Because of
                // this, every later launch takes the else branch in createContentView.
                Tencent.setIsPermissionGranted(true);
                ShareUtil.putValue(getContext(), "flag_is_first", "flag_is_first", "true");
                toolBarPop.dismiss();
                checkNotifySetting();
            }
        });
        // show is called only after both buttons and the text are wired, so no tap can reach a
        // half-built dialog.
        toolBarPop.show(PopupLayout.POSITION_CENTER);
    }

    /**
     * app的通知权限校验//未开启，弹框提示
     * 应用内通知的功能
     */
    private void checkNotifySetting() {
//        Bugly SDK初始化
        HSHApplication.instance().initBugly();

        // Bugly is initialised whether or not notifications are on. The confirm dialog appears
        // only when notifications are disabled for this app.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            MsgUtil.conform(getContext(), "检测到通知权限未打开，请前往设置打开，以便获得消息的及时推送", new Callback() {
                @Override
                public void onCallback(Object result) {
                    // First tries the app's own notification settings screen. If starting it
                    // throws, the catch falls back to the general app details screen for this
                    // package.
                    try {
                        Intent intent = new Intent();
                        //跳转到当前应用的通知设置界面。
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                        intent.putExtra("android.media.tv.extra.CHANNEL_ID", getApplicationInfo().uid);
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        //出现异常则跳转到应用设置界面
                        Intent intent = new Intent();
                        //下面这种方案是直接跳转到当前应用的设置界面。
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Click handler for the register, forgot-password and login views wired in
     * LoginActivity_ViewBinding. Register opens the student or teacher form according to
     * isStudent.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.txt_forget_pwd://忘记密码
                openActivity(ForgetPasswordActivity.class);
                break;

            case R.id.btn_register://注册
                if (isStudent) {
                    openActivity(RegisterActivity.class);
                } else {
                    openActivity(TeacherRegisterActivity.class);
                }
                break;

            case R.id.btn_login:
                // Both fields must be non-empty before any request is sent. Each check shows a
                // message and returns early.
                if ("".equals(StringUtil.getString(getText(txtPhone)))) {
                    showMsg("账号不能为空");
                    return;
                }

                if ("".equals(StringUtil.getString(getText(txtPassword)))) {
                    showMsg("密码不能为空");
                    return;
                }

                // Everything below runs only in onSuccess. On failure this code does nothing
                // beyond what LoginApi and OnActionListener themselves do.
                LoginApi.login(getContext(), getText(txtPhone), getText(txtPassword), new OnActionListener() {
                    @Override
                    public void onSuccess(String message, Object result) {
                        Map user = (Map) result;
                        Session.put(Session.SESSION_USER, user);
                        // The mode, phone, password and token are saved before user_type is
                        // checked. A login rejected for the wrong mode still updates the saved
                        // values.
                        ShareUtil.putValue(getContext(), "is_student", "is_student", String.valueOf(isStudent));
                        ShareUtil.putValue(getContext(), "phone", "phone", txtPhone.getText().toString());
                        ShareUtil.putValue(getContext(), "password", "password", txtPassword.getText().toString());
                        ShareUtil.putValue(getContext(), "token", "token", Session.getUserToken());
                        // user_type picks the route: 0 parent and 1 student need student mode, and
                        // 2 teacher needs teacher mode. A mismatch shows a message and stays on
                        // this screen, and any other value does nothing.
                        int user_type = Integer.parseInt(user.get("user_type").toString());

                        switch (user_type) {
                            case 0://家长
                                if (isStudent) {
                                    // A parent account fetches its children first. With one or
                                    // more children, the first becomes CURRENT_CHILD before the
                                    // main screen opens. With none, NoChildActivity opens so a
                                    // child can be bound.
                                    ParentApi.getChildList(getContext(), new OnActionListener() {
                                        @Override
                                        public void onSuccess(String message, Object result) {
                                            List<Map> childList = (List<Map>) result;
                                            if (childList.size() > 0) {
                                                Map firstChild = childList.get(0);
                                                Session.put(Session.CURRENT_CHILD, firstChild);
                                                openActivity(com.jallevel.newyijianpadstu.main.activity.MainActivity.class);
                                            } else {
                                                openActivity(NoChildActivity.class);
                                            }
                                            // Runs on both branches, so login is removed from the
                                            // back stack once the parent route is decided.
                                            finish();
                                        }
                                    });
                                } else {
                                    MsgUtil.showMsg(getContext(), "登录失败，身份错误");
                                }
                                break;
                            case 1://学生
                                if (isStudent) {
                                    openActivity(com.jallevel.newyijianpadstu.main.activity.MainActivity.class);
                                    finish();
                                } else {
                                    MsgUtil.showMsg(getContext(), "登录失败，身份错误");
                                }
                                break;
                            case 2://老师
                                if (isStudent) {
                                    MsgUtil.showMsg(getContext(), "登录失败，身份错误");
                                } else {
                                    // This MainActivity is the teacher one imported at the top,
                                    // unlike the fully qualified student MainActivity used for
                                    // user types 0 and 1.
                                    openActivity(MainActivity.class);
                                    finish();
                                }
                                break;
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart and hides the inherited btnLeft and tvLeftText views every time
        // the screen starts.
        btnLeft.setVisibility(View.GONE);
        tvLeftText.setVisibility(View.GONE);
    }

    @Override
    protected String getActivityStringTitle() {
        return "登录";
    }
}
