/*
 * Teacher sign-up screen. The user enters a name, account, password and phone, picks a school from
 * a searchable popup list filtered by a province and city picker, requests an SMS code and
 * submits. At creation, the views are bound, then the city picker, timer and agreement text are
 * built, then the school popup is built and loads the first school list. School names and their
 * raw records live in two parallel lists indexed alike. onRegister checks each input in turn,
 * sends them to LoginApi.register and closes the screen after a success toast.
 */
package com.jallevel.newyijianpadstu.login.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.timer.HSHTimer;
import com.jallevel.core.common.timer.OnHSHTimerListener;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CommonApi;
import com.jallevel.newyijianpadstu.api.LoginApi;
import com.jallevel.newyijianpadstu.api.SchoolApi;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;
import com.jallevel.newyijianpadstu.me.activity.OnPricyActivity;
import com.jallevel.newyijianpadstu.me.activity.UserAgreementActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeacherRegisterActivity extends DialogActivity {

    EditText txtUserName;
    HSHTextView txtSchoolName;
    LinearLayout lineClassesSelectschool;
    EditText txtUserNo;
    EditText txtPassword;
    EditText txtPhone;
    EditText txtCode;
    Button btnCode;
    //将学校弹窗中的控件绑定为全局
    PopupLayout popupLayout;
    EditText correctSchoolEtSearch;
    TextView textAddress;
    /**
     * The adapter wraps the schoolNameList instance itself, so that list has to be cleared and
     * refilled in place rather than replaced.
     */
    DropDownMenuAdapter schoolAdapter;

    TextView tvExplain;
    CheckBox checkAgree;

    /**
     * 学校列表名称
     */
    List<String> schoolNameList = new ArrayList<>();
    /**
     * 学校数据
     */
    List<Map> schoolMapList = new ArrayList<>();
    /**
     * Stays empty until a school row is picked in the popup, and onRegister refuses to submit
     * while it is empty.
     */
    String schoolSchoolId = "";//学校标识id
    /**
     * 省
     */
    String province = "";
    /**
     * 市
     */
    String city = "";

    /**
     * Drives the code button's countdown, and onCode ignores taps while it is running.
     */
    private HSHTimer timer = null;

    //地址控件
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Second and third region levels, indexed by province position. Only the first two levels are
     * given to the picker.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Built in initView and opened from the popup's address label.
     */
    private OptionsPickerView opw;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teacher_register);
        // Binding follows the layout, and both initView and initSchoolPop use bound views, so they
        // run after it.
        ButterKnife.bind(this);

        initView();
        // initView has already built opw by this point, so the address label wired in here can
        // open it.
        initSchoolPop("请选择学校");
    }

    //选择学校的弹窗
    private void initSchoolPop(String title) {
        // The popup has its own layout, so its views are found on this inflated view rather than
        // through ButterKnife.
        View view = View.inflate(getContext(), R.layout.work_school_list_popwindow, null);
        popupLayout = PopupLayout.init(getContext(), view);
        popupLayout.setUseRadius(false);
        popupLayout.setHeight(600, true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        TextView textView = view.findViewById(R.id.text_class_title);
        TextView textRe = view.findViewById(R.id.text_re);
        correctSchoolEtSearch = view.findViewById(R.id.correct_school_et_search);
        textAddress = view.findViewById(R.id.text_address);
        textAddress.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opw.show();
            }
        });
        ImageView correctSearch = view.findViewById(R.id.correct_iv_search);
        textView.setText(title);
        correctSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSchoolList(correctSchoolEtSearch);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_work_classnote);
        recyclerView.setLayoutManager(mLayoutManager);
        view.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.hide();
            }
        });
        // The reset link clears both region filters and the search text, then reloads the
        // unfiltered list.
        textRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                province = "";
                city = "";
                textAddress.setText("地区筛选");
                correctSchoolEtSearch.setText("");
                getSchoolList(correctSchoolEtSearch);
            }
        });
        // The adapter has to exist before the first getSchoolList, because its success handler
        // calls notifyDataSetChanged on it.
        schoolAdapter = new DropDownMenuAdapter(schoolNameList);
        recyclerView.setAdapter(schoolAdapter);
        getSchoolList(correctSchoolEtSearch);
        schoolAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                // position indexes both lists, which are built in the same order. For example, row
                // 2 shows schoolNameList[2] and stores school_school_id from schoolMapList[2].
                txtSchoolName.setText(schoolNameList.get(position));
                schoolSchoolId = StringUtil.getString(schoolMapList.get(position).get("school_school_id"));
                popupLayout.hide();
            }
        });
    }

    /**
     * 获取学校列表
     */
    private void getSchoolList(EditText editText) {
        // Sends the current search text with the province and city filters. Empty strings are sent
        // when no region has been chosen.
        SchoolApi.getSchoolList(getContext(), getText(editText), province, city, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object obj) {
                // schoolMapList is replaced by the response, while schoolNameList is refilled in
                // place for the adapter. Names are added in response order, which keeps the two
                // lists aligned by index.
                schoolNameList.clear();
                schoolMapList = (List<Map>) obj;
                for (Map app : schoolMapList) {
                    schoolNameList.add(StringUtil.getTrim(app.get("name")));
                }
                schoolAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected String getActivityStringTitle() {
        return "教师注册";
    }

    private void initView() {
        // Fills the three region lists used by the picker below.
        JSONUtil.parseProvinceCityArea(getContext(), options1Items, options2Items, options3Items);

        timer = new HSHTimer(0, 1000, 60);
        timer.setOnTimerListener(new OnHSHTimerListener() {
            @Override
            public void onTime(HSHTimer hshTimer) {
                // Shows the seconds left as 60 minus the timer's count. For example, a count of 15
                // shows "45秒获取".
                btnCode.setText(String.format("%d秒获取", 60 - hshTimer.getCount()));
            }

            @Override
            public void onComplete(HSHTimer hshTimer) {

                // When the countdown ends, the button returns to blue with its original label;
                // onCode turned it gray when the countdown started.
                btnCode.setBackgroundResource(R.drawable.shape_blue_radius_4);
                btnCode.setText("获取验证码");
            }
        });

        opw = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是二个级别的选中位置
                province = options1Items.get(options1);
                // options1 selects the province, and options2 selects a city within that
                // province's list. The label shows both names joined together, and the school list
                // is reloaded with the new filter.
                city = options2Items.get(options1).get(options2);
                textAddress.setText(options1Items.get(options1) + options2Items.get(options1).get(options2));
                getSchoolList(correctSchoolEtSearch);
            }
        })
                .setTitleText("城市选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .isDialog(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.GRAY)
                .build();

        // Only the province and city levels are shown, matching the two indexes read in the select
        // handler.
        opw.setPicker(options1Items, options2Items);

        //隐私协议
        SpannableString spannableString = new SpannableString(getString(R.string.register_hint));
        //设置颜色
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.common_blue)),
                7,
                13,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Characters 14 to 19 (end exclusive) get the same blue as characters 7 to 12. Both ranges
        // must lie within the register_hint text, or setSpan throws.
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.common_blue)),
                14,
                20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置点击
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        // Tapping characters 7 to 12 opens OnPricyActivity.
                        openActivity(OnPricyActivity.class);
                    }
                },
                7,
                13,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Characters 14 to 19 open UserAgreementActivity, so each clickable range matches a
        // colored range above.
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        openActivity(UserAgreementActivity.class);
                    }
                },
                14,
                20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        tvExplain.setMovementMethod(LinkMovementMethod.getInstance());
        tvExplain.setText(spannableString);
    }

    public void onChooseLesson() {

        // Shows the school popup built in initSchoolPop.
        popupLayout.show();
    }

    public void onCode() {
        // Ignores taps while the countdown from an earlier request is still running.
        if (timer.isRunning()) return;
        if (getText(txtPhone).length() == 0) {
            showMsg("手机号码不能为空！");
            return;
        }

        CommonApi.getPhoneCode(getContext(), getText(txtPhone), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object obj) {
                btnCode.setBackgroundResource(R.drawable.shape_gray_radius_4);
                // The gray background and countdown start only in the success callback, so the
                // timer is not started when the request does not succeed.
                timer.reset();
                timer.start();
            }
        });
    }

    public void onRegister() {
        // Checks run in this order, and the first failure shows its message and stops: agreement,
        // name, school, account, password, phone, code.
        if (!checkAgree.isChecked()) {
            showMsg("请先阅读并同意隐私政策后继续！");
            return;
        }
        if (StringUtil.getString(getText(txtUserName)).equals("")) {
            MsgUtil.showMsg(getContext(), "请输入姓名");
            return;
        }
        // The school is checked by its id, which is set only when a row is chosen in the popup.
        if (StringUtil.getString(schoolSchoolId).equals("")) {
            MsgUtil.showMsg(getContext(), "请选择学校");
            return;
        }
        if (StringUtil.getString(getText(txtUserNo)).equals("")) {
            MsgUtil.showMsg(getContext(), "请输入账号");
            return;
        }
        if (StringUtil.getString(getText(txtPassword)).equals("")) {
            MsgUtil.showMsg(getContext(), "请输入密码");
            return;
        }
        if (StringUtil.getString(getText(txtPhone)).equals("")) {
            MsgUtil.showMsg(getContext(), "请输入手机号");
            return;
        }
        if (StringUtil.getString(getText(txtCode)).equals("")) {
            MsgUtil.showMsg(getContext(), "请输入验证码");
            return;
        }

        // The fixed value "2" is passed between the code and the account arguments. The school is
        // sent as its id, not as its displayed name.
        LoginApi.register(getContext(), getText(txtPhone), getText(txtPassword), getText(txtCode), "2", getText(txtUserNo), getText(txtUserName), schoolSchoolId, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object obj) {
                MsgUtil.showToastSuccess(TeacherRegisterActivity.this.getContext(), "注册成功", new Callback() {
                    @Override
                    public void onCallback(Object obj) {
                        // finish runs from the toast's callback, so the screen closes after the
                        // success message rather than at once.
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Resets the countdown timer as the screen is destroyed, the same call onCode makes before
        // each restart.
        timer.reset();
        super.onDestroy();
    }
}
