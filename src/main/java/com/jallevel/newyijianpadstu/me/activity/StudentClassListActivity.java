/*
 * Shows the classes of the child in Session, using ListActivity's list support. loadingData
 * fetches the classes and hands the result to onPostCallback, and ListActivity then calls setView
 * for each row. Each row keeps only a subject badge and a button that, after confirmation, quits
 * that class and reloads. A popup created once in createContentView takes an invite code to join a
 * class; onViewClicked shows it and onDestroy dismisses it. Both quitting and joining refresh the
 * list by calling loadingData again.
 */
package com.jallevel.newyijianpadstu.me.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;

import java.util.Map;

/**---学生班级列表
 */
public class StudentClassListActivity extends ListActivity {

    PopupLayout popupInputLayout;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_class_list);

        super.createContentView(savedInstanceState);

        ButterKnife.bind(this);
        // Builds the popup up front, so onViewClicked finds it non-null from the first tap on.
        createInputPop();
        loadingData();
    }

    public void loadingData() {
        // Every refresh asks the server again with the current child id; no list is cached
        // locally.
        CLassesApi.studentGetClassList(getContext(), Session.getChildId(), new OnActionListener() {
            @Override
            public void onSuccess(String action, Object result) {
                onPostCallback(result);
            }
        });
    }

    @Override
    protected void setView(View itemView, final Map item) {
        final Button btnClassesItem = itemView.findViewById(R.id.btn_classes_item);
        final Button btnDetail = itemView.findViewById(R.id.btn_classes_detail);
        final Button btnClassesWork = itemView.findViewById(R.id.btn_classes_work);

        HSHTextView txtTeacherName = itemView.findViewById(R.id.class_text_teacher_name);
        HSHTextView txtClassesName = itemView.findViewById(R.id.class_text_class_num);
        final TextView tv_subject = itemView.findViewById(R.id.tv_subject);

        // The item layout is shared with other class lists, so controls that this screen does not
        // use are hidden on each row.
        btnClassesItem.setVisibility(View.GONE);
        btnClassesWork.setVisibility(View.GONE);
        txtTeacherName.setVisibility(View.GONE);
        txtClassesName.setVisibility(View.GONE);
        btnDetail.setText("退出班级");
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is captured per row, so the quit request uses that row's school_class_id
                // even if the list reloads later.
                MsgUtil.conform(getContext(), "您确定要退出班级吗？", new Callback() {
                    @Override
                    public void onCallback(Object result) {
                        // The list is reloaded only after the server reports success; a failed
                        // quit leaves the rows as they were.
                        CLassesApi.studentQuitClass(getContext(),
                                StringUtil.getString(item.get("school_class_id")),
                                Session.getChildId(),
                                new OnActionListener() {
                                    @Override
                                    public void onSuccess(String action, Object result) {
                                        loadingData();
                                    }
                                });
                    }
                });
            }
        });
        getSubject(tv_subject, item);
    }

    /**
     * 标题图标设置
     */
    void getSubject(TextView tv_subject, Map item) {
        Object subjects_name = item.get("subjects_name");
        String subject = StringUtil.getString(subjects_name);
        // The badge shows no text; only its background marks the subject.
        tv_subject.setText("");

        Object classType = item.get("subjects_type");
        // The type is compared as text. "1" through "10" each pick their own drawable, and any
        // other value, such as a missing type, falls to ic_wrongbook_green.
        String classTypes = StringUtil.getTrim(classType);
        if (classTypes.equals("1")) {
            //语文
            tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_yuwen));
        } else if (classTypes.equals("2")) {
            //数学
            tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_shuue));
        } else if (classTypes.equals("3")) {
            //英语
            tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_yinyu));
        } else if (classTypes.equals("4")) {
            //物理
            tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_wuli));
        } else if (classTypes.equals("5")) {
            //化学
            tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_huaxue));
        } else if (classTypes.equals("6")) {
            //生物
            tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_shengwu));
        } else if (classTypes.equals("7")) {
            //政治
            tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_zhengzhi));
        } else if (classTypes.equals("8")) {
            //历史
            tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_lishi));
        } else if (classTypes.equals("9")) {
            //地理
            tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_dili));
        } else if (classTypes.equals("10")) {
            tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_read));
        } else {
            tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_wrongbook_green));
        }
    }

    /**
     * 添加班级按钮
     */
    public void onViewClicked() {
        // Guards against a tap arriving before createInputPop has assigned the popup.
        if (popupInputLayout != null) {
            popupInputLayout.show(PopupLayout.POSITION_CENTER);
        }
    }

    /**
     * 添加班级
     * 弹出框创建
     */
    private void createInputPop() {
        View contentView = View.inflate(getContext(), R.layout.common_dialog_inputtext, null);
        final HSHEditText txtStudentNo = contentView.findViewById(R.id.txt_student_no);
        HSHTextView btnDetermine = contentView.findViewById(R.id.btn_determine);
        TextView txtTitle = contentView.findViewById(R.id.txt_title);
        txtTitle.setText("请输入班级邀请码");
        HSHTextView btnCancelPopup = contentView.findViewById(R.id.btn_cancel);
        // The listener reads popupInputLayout when clicked, so assigning the field later in this
        // method is enough.
        btnCancelPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupInputLayout.hide();
            }
        });
        btnDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code sends nothing, but the popup still closes below.
                if (!TextUtils.isEmpty(txtStudentNo.getText())) {
                    // A user of type 2 gets a message instead of a request.
                    if (Session.getUserType() != 2) {
                        CLassesApi.joinClassByInviteNo(
                                getContext(),
                                txtStudentNo.getValue().toString(),
                                Session.getChildId(),
                                new OnActionListener() {
                                    @Override
                                    public void onSuccess(String action, Object result) {
                                        // The field is cleared only after a successful join, so
                                        // the code stays in place after a failure.
                                        txtStudentNo.setText("");
                                        // The server result is shown in the confirmation text, and
                                        // the list reloads only from its callback.
                                        MsgUtil.conform(getContext(), "即将加入" + result.toString(), new Callback() {
                                            @Override
                                            public void onCallback(Object result) {
                                                loadingData();
                                            }
                                        });
                                    }
                                });
                    } else {
                        MsgUtil.showMsg(getContext(), "只有学生才能加入班级");
                    }
                }
                // The popup closes right after the request is sent; it does not wait for the
                // response.
                popupInputLayout.hide();
            }
        });
        popupInputLayout = PopupLayout.init(getContext(), contentView);
        popupInputLayout.setUseRadius(true);
        popupInputLayout.setWidth(245,true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the popup here keeps it from outliving the destroyed activity.
        if (popupInputLayout != null) {
            popupInputLayout.dismiss();
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.classes_mian_fargment_item;
    }

    @Override
    protected String getActivityStringTitle() {
        return "我的班级";
    }


}
