/*
 * Shows one class's students and lets the user invite a student by account number, remove a
 * student, give a student a serial number, dissolve the class, and mark or download the class
 * list. The launch parameters set the class ids, the class name and the mark flag, then start two
 * loads: the student list goes to the inherited list handling, and the serial numbers fill
 * studentList for the grid popup. Each row's label button stores that row in selectStudent and
 * opens the grid; tapping a grid cell sends that student's id with the chosen serial_no, then
 * reloads both lists. Marking asks the server to build the list file, and downloading saves that
 * file under the app's external storage and shares it.
 */
package com.jallevel.newyijianpadstu.classes.activity;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.dialogs.HSHAlertDialog;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.tasks.HttpUploadFilesAsyncTask;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.newyijianpadstu.api.SchoolApi;
import com.jallevel.newyijianpadstu.classes.adapter.ClassListAdapter;
import com.jallevel.newyijianpadstu.errorbook.utils.ShareUtils;
import com.jallevel.newyijianpadstu.event.MessageEvent;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/***
 * 班级详情
 */
public class ClassDetailsActivity extends ListActivity {
    private String classesId; //班级id
    private String schoolClassSubjectsId; //学科班级id
    private String classesName;//班级名称
    PopupLayout popupLayout;   // 弹出框
    PopupLayout popupInputLayout; //输入弹出框
    PopupLayout popupClassLayout;   // 学号选择弹出框
    /**
     * Serial-number choices shown in the grid popup; the adapter is built on this same list
     * object, so responses refill it in place rather than replace it.
     */
    List<Map> studentList = new ArrayList<>();
    ClassListAdapter classListAdapter;
    /**
     * The student row whose label was tapped last; the label handler in setView sets it and the
     * grid click handler reads its app_user_id.
     */
    private Map selectStudent;
    TextView tvChoseStudent;
    /**
     * Starts from the launch parameters; getStudentListPdf sets it to "1" after a successful mark,
     * so a second mark tap in the same session asks for confirmation.
     */
    String pageserial = "";//是否标记

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the binding finds the invite,
        // dissolve, mark and download views by id and fails if one is missing.
        setContentView(R.layout.classes_details_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        // Builds the popups and the grid adapter, which the click handlers and LoadStudentSerialNo
        // use later.
        initPop();
    }

    /**
     * Order matters: createInputPop must run before createSchoolStudentPop, which also calls
     * setCancelable on popupInputLayout.
     */
    private void initPop() {
        //添加学生弹出框
        View popUpView = View.inflate(getContext(), R.layout.dialog_class_add_student, null);
        popupLayout = PopupLayout.init(getContext(), popUpView);
        popupLayout.setUseRadius(true); // 设置是否使用圆角背景
        //输入框弹出框
        createInputPop();
        //添加学号选择框
        createSchoolStudentPop();
    }

    @Override
    protected void parseParameters(Object parameters) {
        // parameters must be a Map; classesId has to be set here before the two loads below, since
        // both requests send it.
        Map parametersMap = (Map) parameters;
        this.classesId = StringUtil.getString(parametersMap.get("school_class_id"));
        this.schoolClassSubjectsId = StringUtil.getString(parametersMap.get("school_class_subjects_id"));
        this.classesName = StringUtil.getString(parametersMap.get("school_class_name"));
        this.pageserial = StringUtil.getString(parametersMap.get("pageserial"));
        loadClassList();
        LoadStudentSerialNo();
    }

    private void loadClassList() {
        // Fetches the students of the class and passes the response to the inherited
        // onPostCallback.
        CLassesApi.getClassChild(getContext(), classesId, new OnActionListener() {
            @Override
            public void onSuccess(String tag, Object data) {
                onPostCallback(data);
            }
        });
    }

    private void LoadStudentSerialNo() {
        CLassesApi.getStudentSerialNo(getContext(), classesId, new OnActionListener() {
            @Override
            public void onSuccess(String tag, Object data) {
                // Clears and refills the list that the grid adapter was built on, then
                // notifyDataSetChanged redraws the grid.
                studentList.clear();
                studentList.addAll((List<Map>) data);
                classListAdapter.notifyDataSetChanged();


            }
        });
    }


    /**
     * 邀请学生
     *
     * @param v
     */
    public void OnAllClick(View v) {
        // Only the invite button is routed here; any other id does nothing.
        if (v.getId() == R.id.btn_invite) {
            popupInputLayout.show(PopupLayout.POSITION_CENTER);
        }
    }

    /**
     * 输入框弹出框
     */
    private void createInputPop() {
        View popUpView = View.inflate(this, R.layout.common_dialog_inputtext, null);
        HSHTextView determine = popUpView.findViewById(R.id.btn_determine); //确定取消
        HSHTextView cancel = popUpView.findViewById(R.id.btn_cancel);
        HSHEditText txtStudentNo = popUpView.findViewById(R.id.txt_student_no);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupInputLayout.hide();
            }
        });
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty account number sends no request, but the popup is hidden either way.
                if (!TextUtils.isEmpty(getText(txtStudentNo))) {
                    CLassesApi.addStudent(getContext(), classesId, txtStudentNo.getValue().toString(), new OnActionListener() {
                        @Override
                        public void onSuccess(String tag, Object data) {
                            MsgUtil.showToastSuccess(getContext(), "邀请成功");
                            // The field is cleared and the list reloaded only after success, so a
                            // failed invite keeps the typed text.
                            txtStudentNo.setText("");
                            loadClassList();
                        }
                    });
                }
                popupInputLayout.hide();
            }
        });
        popupInputLayout = PopupLayout.init(this, popUpView);
        popupInputLayout.setUseRadius(true); // 设置是否使用圆角背景

    }

    /**
     * 选择学号
     */
    private void createSchoolStudentPop() {
        View popUpView = View.inflate(this, R.layout.pop_student_list_layout, null);
        RecyclerView recy_clasee = popUpView.findViewById(R.id.recy_clasee);
        tvChoseStudent = popUpView.findViewById(R.id.tv_chose_student);
        TextView tverrorbook_classify_close = popUpView.findViewById(R.id.tv_select_close);
        tverrorbook_classify_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupClassLayout.hide();
            }
        });
        // Four columns, filled row by row, for the serial-number choices.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setOrientation(OrientationHelper.VERTICAL);
        // 设置布局管理器
        recy_clasee.setLayoutManager(manager);
        // 设置adapter
        classListAdapter = new ClassListAdapter(studentList);
        classListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the student stored by setView together with the serial_no of the tapped
                // cell; tapping position 2 sends studentList.get(2)'s serial_no.
                SchoolApi.modifyStudentSerialNo(getContext(), classesId, StringUtil.getString(selectStudent.get("app_user_id")), StringUtil.getString(studentList.get(position).get("serial_no")), new OnActionListener() {
                    @Override
                    public void onSuccess(String tag, Object data) {
                        MsgUtil.showToastSuccess(getContext(), "修改成功");
                        // Both lists are reloaded so the row labels and the grid show the new
                        // assignment.
                        loadClassList();
                        LoadStudentSerialNo();

                        popupClassLayout.hide();
                    }
                });
            }

        });
        recy_clasee.setAdapter(classListAdapter);
        popupClassLayout = PopupLayout.init(this, popUpView);
        popupClassLayout.setCancelable(true);  //点击外部是否可以取消 true可以 false不可以
        // popupInputLayout already exists here because initPop calls createInputPop first.
        popupInputLayout.setCancelable(false); //点击外部是否可以取消 true可以 false不可以
    }


    @Override
    protected void setView(View itemView, final Map item) {
        HSHTextView className = itemView.findViewById(R.id.text_class_grade);
        HSHTextView username = itemView.findViewById(R.id.img_classes_username);
        Button btnLabel = itemView.findViewById(R.id.btn_label);

        // An empty serial_no shows "未设" on gray; any other value shows the number itself on blue.
        String serial_no = StringUtil.getString(item.get("serial_no"));
        if ("".equals(serial_no)) {
            btnLabel.setText("未设");
            btnLabel.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.common_gray), PorterDuff.Mode.SRC);

        } else {
            btnLabel.setText(serial_no);
            btnLabel.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.common_blue), PorterDuff.Mode.SRC);
        }

        btnLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores this row for the grid click handler and names the student in the grid
                // header before showing it.
                selectStudent = item;
                tvChoseStudent.setText("当前选择学生：" + StringUtil.getString(selectStudent.get("user_name")));
                popupClassLayout.show(PopupLayout.POSITION_CENTER);
            }
        });
        className.setText(classesName);
        username.setText(StringUtil.getString(item.get("user_name")) + "   (账户：" + StringUtil.getString(item.get("user_no")) + ")");
        LinearLayout linee = itemView.findViewById(R.id.line_classes_delete);
        linee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal runs only after the user confirms; it sends a one-element id list, and
                // app_user_id must be present because toString is called on it directly.
                MsgUtil.conform(getContext(), "提示", "你确定要将该学生移出班级吗？", new Callback() {
                    @Override
                    public void onCallback(Object data) {
                        List<String> userIds = new ArrayList<>();
                        userIds.add(item.get("app_user_id").toString());
                        CLassesApi.removeStudent(getContext(), classesId, userIds, new OnActionListener() {
                            @Override
                            public void onSuccess(String tag, Object data) {
                                MsgUtil.showToastSuccess(getContext(), "移除成功");
                                // Only the student list is reloaded; the serial-number list stays
                                // as it is.
                                loadClassList();
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * 解散班级
     */
    public void Onback() {
        // Dissolving sends schoolClassSubjectsId, not classesId, and runs only after the user
        // confirms.
        MsgUtil.conform(getContext(), "温馨提示", "一旦删除，该班级内数据将不可恢复，请谨慎删除", new Callback() {
            @Override
            public void onCallback(Object data) {

                CLassesApi.cancelClass(getContext(), schoolClassSubjectsId, new OnActionListener() {
                    @Override
                    public void onSuccess(String tag, Object data) {
                        // The event with code 3 is posted before onBack(null) leaves the screen.
                        MessageEvent messEvent = new MessageEvent();
                        messEvent.setCode(3);
                        messEvent.setMsg("");
                        EventBus.getDefault().post(messEvent);  // 通知相关数据需要刷新
                        onBack(null);
                    }
                });
            }

        });
    }

    /**
     * Shared click target for the mark and download buttons; any other id falls through with no
     * action.
     */
    public void onBtnOperation(View view) {
        switch (view.getId()) {
            case R.id.btn_sign:  //标记名单
                // An empty pageserial means the list has not been marked, so marking starts at
                // once. Otherwise the user must confirm, because marking again voids the previous
                // list. pageserial comes from the launch parameters and is set after a successful mark.
                if ("".equals(StringUtil.getString(pageserial))) {
                    getStudentListPdf();
                } else {
                    HSHAlertDialog.showDialog(getContext(), "提示", "当前班级名单已标记，重复点击后，之前的名单将作废不能使用", "取消", "仍然标记", false,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getStudentListPdf();
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }

                break;
            case R.id.btn_download:  //下载名单
                getStudentListPageserial();
                break;
        }
    }

    /*生成标记名单*/
    private void getStudentListPdf() {
        // Asks the server to build the marked list for the class; the file may not be ready yet,
        // so the user is told to download it later.
        SchoolApi.getStudentListPdf(getContext(), classesId, new OnActionListener() {
            @Override
            public void onSuccess(String tag, Object data) {
                pageserial = "1";
                MsgUtil.showToastSuccess(getContext(), "标记完成！请稍后下载标记名单");
            }
        });
    }


    /*下载标记名单*/
    private void getStudentListPageserial() {
        SchoolApi.getStudentListExcel(getContext(), classesId, new OnActionListener() {
            @Override
            public void onSuccess(String tag, Object data) {
                try {
                    // This local pageserial holds the file URL from the response and hides the
                    // field; the field is not changed here.
                    String pageserial = StringUtil.getString(data);
                    if (!"".equals(pageserial)) {
                        // Keeps everything from the last slash on, slash included: "a/b/list.pdf"
                        // gives "/list.pdf", which downloadFile appends straight to the folder
                        // path. With no slash, lastIndexOf returns -1, substring throws, and the
                        // catch shows the same message as an empty reply.
                        String fileName = pageserial.substring(pageserial.lastIndexOf("/"));
                        downloadFile(pageserial, fileName);
                    } else {
                        MsgUtil.showMsg(getContext(), "未标记或铺码暂未完成，请稍后再试");
                    }
                } catch (Exception e) {
                    MsgUtil.showMsg(getContext(), "未标记或铺码暂未完成，请稍后再试");

                }
            }
        });
    }

    /*下载文件*/
    private void downloadFile(String url, String filename) {
        // The loading dialog is hidden in both onSuccess and onError.
        MsgUtil.showLoading(getContext(), "请稍后，标记名单下载中（预计30秒）");
        // Saves to the "MyDate" folder in the app's external files directory, with the trimmed
        // file name appended.
        new HttpUploadFilesAsyncTask().downloadFile(url, getContext().getExternalFilesDir("MyDate").getAbsolutePath() + filename.trim(), new HttpUploadFilesAsyncTask.OnProgressListener() {
            @Override
            public void onProgress(Integer progress) {

            }

            @Override
            public void onIndexProgress(Integer index, Integer progress, Integer total) {

            }

            @Override
            public void onSuccess(String retrunStr) {
                MsgUtil.hideLoading();
                // Shares the file from the same path the download wrote to.
                ShareUtils.sharePdfFile(getContext().getExternalFilesDir("MyDate").getAbsolutePath() + filename.trim(), getContext());
            }

            @Override
            public void onError(String errStr) {
                MsgUtil.hideLoading();
            }

        });
    }

    @Override
    protected int getItemLayoutId() {
        // Layout inflated for each student row that setView fills.
        return R.layout.classes_details_activity_item;
    }

    @Override
    protected String getActivityStringTitle() {
        return "班级详情";
    }

}
