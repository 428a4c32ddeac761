/*
 * Shows a paged list of test papers with filters for subject, correction status, date range and
 * search text, and lets the user delete, correct, scan or share papers. The filter state lives in
 * subjectTypeId, is_correct and the two date TextViews. The drop-down, radio groups and date
 * picker write into it, and onSearch, the drawer confirm button and loadPage read it into
 * getPaperPage, which hands the server result to onPostCallback. Rows are bound in setView, where
 * checked ids collect in paperIdsList for onDeleteClick. Coming back from the correction screen
 * reloads the current page, and a row's details button opens an image popup with sharing.
 */
package com.jallevel.newyijianpadstu.errorbook;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.jallevel.core.common.activity.PageActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHCheckBox;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.dialogs.HSHAlertDialog;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.tasks.HttpConnectionAsyncTask;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.newyijianpadstu.api.CommonApi;
import com.jallevel.newyijianpadstu.api.ErrorBookApi;
import com.jallevel.newyijianpadstu.errorbook.layout.ShareDialog;
import com.jallevel.newyijianpadstu.errorbook.utils.ShareUtils;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;
import com.jallevel.newyijianpadstu.wxapi.WXPayUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorrectTestPaperActivity extends PageActivity {

    RecyclerView recycler_work_classnote;
    LinearLayout correctPaperLlEdit;
    TextView correctPaperTvDelete;
    HSHCheckBox correctPaperHshcbSelectAll;
    EditText correctPaperetSearch;
    DrawerLayout drawError;
    DropDownMenuView dropDownMenu;
    TextView workGroupReviewTvTotal;
    TextView textsubject;
    TextView errorBookStartTime;
    TextView errorBookEndTime;

    HSHRadioGroup raDiogroupCorrectStatus;//批改状态
    HSHRadioGroup raDiogroupTime;

    /**
     * Indexes match the radio button ids that createRadioButton assigns: 0 clears the status
     * filter, 1 sends "0" and 2 sends "1". For the time options, 1 and 2 fill the date range with
     * the last 7 or 30 days.
     */
    String[] arrCorrectStatus = {"全部","未批改","已批改"};
    String[] arrTime = {"全部","一周内","1月内"};
    /**
     * Kept parallel with classIdList, so one drop-down position picks both the shown name and the
     * id sent as subjectTypeId; index 0 is the "全部" entry with an empty id.
     */
    List<String> classNameList = new ArrayList<>();//科目名字集合
    List<String> classIdList = new ArrayList<>();//科目ID集合
    /**
     * An empty string means no status filter; it is passed as is to getPaperPage.
     */
    String is_correct = "";//0未批改1已批改
    String subjectTypeId = "";

    DropDownMenuAdapter dropDownMenuAdapter;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout is set before initView runs, because initView dereferences the drop-down,
        // radio groups, checkbox and text fields and would fail on unset views.
        setContentView(R.layout.activity_correct_test_paper);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        initView();

    }


    @Override
    protected void setView(View view, final Map item) {
        super.setView(view, item);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press on any row flips edit mode for the whole list; the full refresh
                // then shows or hides every row's checkbox. Returning false leaves the long click
                // unconsumed.
                isEditable = !isEditable;
                adapter.notifyDataSetChanged();
                correctPaperLlEdit.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                return false;
            }
        });

        final HSHCheckBox checkBox = ((HSHCheckBox)view.findViewById(R.id.correct_paper_hsh_checkbox));
        checkBox.setVisibility(isEditable ? View.VISIBLE:View.GONE);
        final TextView hasCorrectView = ((TextView)view.findViewById(R.id.correct_paper_tv_has_correct));
        final TextView correctPaperView = ((TextView)view.findViewById(R.id.correct_paper_tv_correct_paper));
        TextView timeView = ((TextView)view.findViewById(R.id.correct_paper_tv_time));
        final TextView seeDetails = ((TextView)view.findViewById(R.id.correct_paper_tv_pagedetails));

        seeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createOnlineSeePop(StringUtil.getString(item.get("thumb")));

            }
        });

        try {
            // A date that DateUtil cannot parse leaves the label empty rather than showing the raw
            // value.
            timeView.setText(DateUtil.dealDateFormat(item.get("create_date").toString()));
        } catch (ParseException e) {
            e.printStackTrace();
            timeView.setText("");
        }

        // Only "0" and "1" change the labels; any other value leaves the status text and button
        // text as they were.
        if(item.get("is_correct").equals("0")){
            hasCorrectView.setText("未批改");
            hasCorrectView.setBackgroundResource(R.drawable.ic_wrongbook_red);
            correctPaperView.setText("批改试卷");
        }else if(item.get("is_correct").equals("1")){
            hasCorrectView.setText("已批改");
            hasCorrectView.setBackgroundResource(R.drawable.ic_wrongbook_blue);
            correctPaperView.setText("查看详情");
        }

        final String paperId = item.get("app_paper_id").toString();

        // The checked state comes from paperIdsList rather than from the view, so a row keeps its
        // selection when it is rebound or scrolled back into view.
        if (paperIdsList != null && paperIdsList.contains(paperId)){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Rebinding calls setChecked on a view that may still hold the listener of the
                // paper it showed before, which would add or remove the wrong id. Only a pressed
                // checkbox, meaning a real tap, changes paperIdsList.
                if(!buttonView.isPressed()){
                    return;
                }
                if(isChecked) {
                    paperIdsList.add(paperId);

                }else {
                    paperIdsList.remove(paperId);

                }
            }
        });

        correctPaperView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map map = new HashMap();
                map.put("paperId",paperId);
                // Type 0 marks an opening from the list; onScan passes 1 for the same screen.
                map.put("type",0);
                NavigatorUtil.openActivity(getContext(), CorrePaperctActivity.class,map, new Callback() {
                    @Override
                    public void onCallback(Object arg) {
                        // When the correction screen reports back, the current page is reloaded so
                        // the status label reflects the new state.
                        loadPage(adapter.getPage());
                    }
                });
            }
        });
    }

    private void initView() {
        // The drop-down adapter is created here before getSubjectsList is called, because the
        // subject callback notifies dropDownMenuAdapter and needs it to exist.
        createClassNamePop();
        initRadioButton();
        getSubjectsList();

        correctPaperHshcbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Selecting all copies the id of every row currently in the data list, after
                // clearing first so no id is added twice. Unchecking empties the selection, and
                // the refresh redraws every row's checkbox from paperIdsList.
                if (isChecked) {//全选
                    List<Map> dataList = getDataList();
                    paperIdsList.clear();
                    for (Map map :dataList){
                        paperIdsList.add(map.get("app_paper_id").toString());
                    }

                }else {
                    paperIdsList.clear();
                }

                adapter.notifyDataSetChanged();

            }
        });

    }

    private void getSubjectsList() {
        CLassesApi.getSubjectsList(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String msg,  Object obj) {
                // Subjects are appended in server order, then "全部" and an empty id go in at index
                // 0 of both lists so they stay aligned. For example, two subjects A and B give
                // names [全部, A, B] and ids ["", idA, idB], and position 2 then selects idB.
                List<Map> list = (List<Map>) obj;

                for (int i = 0; i < list.size(); i++) {
                    classNameList.add(list.get(i).get("name")+"");
                    classIdList.add(list.get(i).get("school_subjects_id")+"");
                }
                classNameList.add(0,"全部");
                classIdList.add(0,"");
                textsubject.setText(classNameList.get(0));
                subjectTypeId = classIdList.get(0);

                // The adapter was given classNameList at construction and is notified so the
                // drop-down shows the entries just added.
                dropDownMenuAdapter.notifyDataSetChanged();

            }
        });

    }

    private void initRadioButton() {
        // Both groups are filled before their listeners are set, so checking the first button of
        // each while building does not run the listeners. The filter state is instead reset
        // explicitly at the end of this method.
        createRadioButton(Arrays.asList(arrCorrectStatus),raDiogroupCorrectStatus);
        createRadioButton(Arrays.asList(arrTime),raDiogroupTime);

        raDiogroupCorrectStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id equals the button's position in arrCorrectStatus, because
                // createRadioButton uses the loop index as the view id.
                switch (group.getCheckedRadioButtonId()) {

                    case 0:
                        is_correct = "";
                        break;
                    case 1:
                        is_correct = "0";
                        break;
                    case 2:
                        is_correct = "1";
                        break;

                }
            }
        });

        raDiogroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Option 1 sets the start to the date 7 days back and option 2 to 30 days back,
                // both ending at the current time; option 0 clears both ends so no date filter is
                // sent.
                switch (group.getCheckedRadioButtonId()) {

                    case 0:
                        errorBookStartTime.setText("");
                        errorBookEndTime.setText("");
                        break;
                    case 1:
                        errorBookStartTime.setText(DateUtil.getOldDate(-7));
                        errorBookEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                    case 2:
                        errorBookStartTime.setText(DateUtil.getOldDate(-30));
                        errorBookEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                }
            }
        });

        // Matches the first button being checked in both groups. This also runs after a subject
        // change, when the groups are rebuilt.
        errorBookStartTime.setText("");
        errorBookEndTime.setText("");
        is_correct = "";

    }

    private void changeTextColor(Drawable Drawable, int color) {
        // setCompoundDrawables draws a drawable inside its own bounds, so the bounds are set to
        // the drawable's minimum size first; without them the arrow would have zero size and not
        // show.
        Drawable.setBounds(0, 0, Drawable.getMinimumWidth(), Drawable.getMinimumHeight());
        textsubject.setTextColor(getResources().getColor(color));
        textsubject.setCompoundDrawables(null, null, Drawable, null);
    }


    /**
     * order 0 fills the start date and order 1 fills the end date. An end date is refused while no
     * start is set.
     */
    private void setDateTime(final int order) {
        final TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (order == 0) {
                    errorBookStartTime.setText(DateUtil.getDateString(date));
                } else if (order == 1) {
                    if (TextUtils.isEmpty(errorBookStartTime.getText())) {
                        MsgUtil.showMsg(getContext(), "请先选择开始时间");
                        return;
                    }
                    errorBookEndTime.setText(DateUtil.getDateString(date));
                }
                // After either pick, a compare_date result of 1 is treated as the end being
                // earlier than the start, and only the end field is cleared. Picking a new start
                // can therefore also empty an end that was already set.
                if (DateUtil.compare_date(errorBookStartTime.getText().toString(), errorBookEndTime.getText().toString()) == 1) {
                    MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                    errorBookEndTime.setText("");

                }
            }
        }).build();
        pvTime.show();
    }

    /**
     * 搜索
     */
    public void onSearch() {
        // A search always asks for page 1 with up to 100 items, using whatever filter state the
        // drop-down, radio groups and date fields hold.
        getPaperPage(1,100,subjectTypeId,errorBookStartTime.getText().toString(),errorBookEndTime.getText().toString()
                ,is_correct,getText(correctPaperetSearch));
    }

    private boolean isEditable = false;
    public void onDeleteClick() {
        // Nothing is sent when no paper is selected. On success, edit mode is switched off, the
        // selection and the select-all box are reset, and the current page is reloaded.
        if (paperIdsList.size()>0) {
            ErrorBookApi.deletePaper(getContext(), paperIdsList, new OnActionListener() {
                @Override
                public void onSuccess(String msg, Object obj) {
                    MsgUtil.showMsg(getContext(), "删除成功");

                    isEditable = !isEditable;
                    correctPaperLlEdit.setVisibility(isEditable ? View.VISIBLE:View.GONE);
                    paperIdsList.clear();
                    // Unchecking here also runs the select-all listener, which clears paperIdsList
                    // again and refreshes the rows.
                    correctPaperHshcbSelectAll.setChecked(false);
                    loadPage(adapter.getPage());

                }
            });
        }
    }

    /**
     * Ids of the papers checked for deletion. It is filled by row checkboxes and select-all, and
     * emptied after deletion or a subject change.
     */
    List<String> paperIdsList = new ArrayList<>();

    /**
     * 下拉菜单
     */
    public void onDropDownMenu() {
        if (!dropDownMenu.isOpen()) {
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    /**
     * 抽屉按钮
     */
    public void onDrawBtnClick(View view) {
        // Cancel only closes the drawer. Radio choices made in it have already changed is_correct
        // and the date fields, so they still apply to the next search or page load.
        switch (view.getId()) {
            case R.id.correct_btn_cancel:
                drawError.closeDrawer(Gravity.END);
                break;
            case R.id.correct_btn_determine:
                // Confirm applies the current filters from page 1 before closing the drawer.
                getPaperPage(1,100,subjectTypeId,errorBookStartTime.getText().toString(),errorBookEndTime.getText().toString()
                        ,is_correct,getText(correctPaperetSearch));
                drawError.closeDrawer(Gravity.END);
                break;

        }
    }
    /**
     * 打开侧滑抽屉
     */
    public void onDrawClick() {

        drawError.openDrawer(Gravity.END);
    }

    /**
     * 扫码
     */
    public void onScan() {

        // ScanActivity's callback result is used as the paper id and opens the same correction
        // screen as a row, with type 1. The list reloads when that screen reports back.
        NavigatorUtil.openActivity(getContext(), ScanActivity.class, new Callback() {
            @Override
            public void onCallback(Object arg) {
                Map map = new HashMap();
                map.put("paperId",arg.toString());
                map.put("type",1);

                NavigatorUtil.openActivity(getContext(), CorrePaperctActivity.class,map, new Callback() {
                    @Override
                    public void onCallback(Object arg) {
                        loadPage(adapter.getPage());
                    }
                });
            }
        });
    }

    /**
     * 日期框
     */
    public void onTimeChoose(TextView view) {
        switch (view.getId()) {
            case R.id.error_book_starttime:
                setDateTime(0);
                break;

            case R.id.error_book_endtime:
                setDateTime(1);
                break;

        }
    }


    //科目下拉框
    private void createClassNamePop() {
        // The subject label and its arrow icon follow the menu state, using the pressed style
        // while open and the normal style while closed.
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean isOpen) {
                if (isOpen) {
                    Drawable Ic_Drawtext_Press = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_pressed);
                    changeTextColor(Ic_Drawtext_Press, R.color.work_check_text);
                } else {
                    Drawable Ic_Drawtext_Normal = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_normal);
                    changeTextColor(Ic_Drawtext_Normal, R.color.work_textblack);
                }

            }

        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(layoutManager);
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        dropDownMenuAdapter.ischeck = 0;
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                // Picking a subject closes the menu and queries page 1 with empty date and status
                // filters. The radio groups are then rebuilt, which resets is_correct and the date
                // fields to match that query.
                textsubject.setText(classNameList.get(position));

                dropDownMenu.close();
                subjectTypeId = classIdList.get(position);

                getPaperPage(1,100,subjectTypeId,"","","",getText(correctPaperetSearch));

                // The selection is dropped because the ids may belong to papers that are no longer
                // shown.
                paperIdsList.clear();
                correctPaperHshcbSelectAll.setChecked(false);

                raDiogroupCorrectStatus.removeAllViews();
                raDiogroupTime.removeAllViews();
                initRadioButton();

            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);

    }

    private void getPaperPage(int pageNo,int pageSize,String subjectTypeId,String start_date,String end_date,String is_correct,String content) {

        // Every query path ends here: onSearch, the drawer confirm button, a subject pick and
        // loadPage.
        ErrorBookApi.getPaperPage(getContext(), pageNo, pageSize, subjectTypeId, start_date, end_date, is_correct, content, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object obj) {

                onPostCallback(obj);
                // The total is read after onPostCallback has passed the result to the page, so it
                // counts the newly loaded rows.
                workGroupReviewTvTotal.setText("共" + adapter.getCount() + "题目");

            }
        });

    }

    //radiobutton初始化
    private void createRadioButton(List<String> classNameList, HSHRadioGroup raDiogroup) {
        for (int i = 0; i < classNameList.size(); i++) {
            RadioGroup.LayoutParams layoutparams = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            layoutparams.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            RadioButton radioButton = new RadioButton(this);
            radioButton.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            radioButton.setText(classNameList.get(i));
            // The loop index becomes the view id, so the group's getCheckedRadioButtonId returns
            // 0, 1 or 2, which the listeners in initRadioButton switch on.
            radioButton.setId(i);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            // An empty StateListDrawable draws nothing, hiding the standard radio circle so only
            // the background drawable shows the checked state.
            radioButton.setButtonDrawable(new StateListDrawable());
            if (i == 0) {
                radioButton.setChecked(true);
            }
            raDiogroup.addView(radioButton, layoutparams);

        }

    }



    //dp转px
    private int getIntValue(int value) {
        // Converts dp to pixels using the screen density, truncating the result. For example, 99
        // dp at density 2.0 gives 198 px and 30 dp at density 1.5 gives 45 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onBack(View v) {
        // Back presses go to closeActivity instead of the default Activity handling.
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        onBack(null);
    }

    @Override
    protected String getActivityStringTitle() {
        return "批改作业";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.work_errorbook_correct_test_paper_activity_item;
    }

    @Override
    protected void loadPage(Page page) {
        // Used when the current page is reloaded after correcting or deleting, with the page's own
        // number and the same page size of 100 as onSearch.
        int pageIndex = page.getPageNo();
        String subjectTypeId = this.subjectTypeId;
        // The date fields and the search text are read null-safely.
        String start_date = errorBookStartTime == null ? "" : errorBookStartTime.getText().toString();
        String end_date = errorBookEndTime == null ? "" : errorBookEndTime.getText().toString();
        int pageSize = 100;
        String is_correct = this.is_correct;
        String content = correctPaperetSearch == null ? "" : getText(correctPaperetSearch);
        getPaperPage(pageIndex,pageSize,subjectTypeId,start_date,end_date,is_correct,content);
    }

    private void createOnlineSeePop(String pathUrl){
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        // API level 19 and later use the real size, which includes system decorations; older
        // versions use the usable display size.
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(outPoint);
        } else {
            display.getSize(outPoint);
        }

        View childView = View.inflate(getContext(), R.layout.work_errorbook_correct_pop, null);

        final TextView workErrorbookStartgroupEeviewTvShare = (TextView) childView.findViewById(R.id.work_errorbook_start_group_review_tv_share);//分享

        final PhotoView photoView = (PhotoView) childView.findViewById(R.id.work_errorbook_start_group_photo);

        // The share click listener is only attached once the bitmap has loaded, so sharing always
        // works on a decoded image and a tap before that does nothing here.
        Glide.with(getApplicationContext()).asBitmap().load(pathUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                photoView.setImageBitmap(resource);

                //分享
                workErrorbookStartgroupEeviewTvShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //分享弹框
                        ShareDialog shareDialog = new ShareDialog(getContext());
                        shareDialog.setCallBack(new ShareDialog.CallBack() {
                            @Override
                            public void onClick(final int type) {
                                // Type 0 from the share dialog leads to the shareWxImage and
                                // shareWeb path, and any other type leads to the QQ helpers.
                                if(type==0) {
                                    shareDialog(resource, 0);

                                }else {
                                    shareDialog(resource, 1);

                                }
                            }
                        });
                        shareDialog.show();

                    }
                });

            }
        });

        PopupLayout layout = PopupLayout.init(getContext(), childView);//创建控件
        layout.setUseRadius(false);//关闭边框圆角
        // The popup covers 80% of the screen width and 70% of its height; for a 1920 by 1200
        // screen that gives 1536 by 840.
        layout.setWidth((int) (outPoint.x * 0.8), false);//设置弹框的宽高
        layout.setHeight((int) (outPoint.y * 0.7), false);
        layout.show(PopupLayout.POSITION_CENTER);//显示位置

    }

    private void shareDialog(final Bitmap resource, final int type) {
        // The first listener shares the bitmap directly as an image. The second turns it into a
        // PDF, uploads it and shares the link returned by the server.
        HSHAlertDialog.showDialog(getContext(), "提示", "请选择分享文件类型", "jpg", "pdf", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(type==0){
                    // For type 0 the share goes through a copy of the bitmap made with the same
                    // config and not mutable; the QQ path uses the loaded bitmap itself.
                    ShareUtils.shareWxImage(getContext(),resource.copy(resource.getConfig(), false));

                }else {
                    ShareUtils.QQBitmapShare(getContext(),resource);
                }

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The PDF is written to the app's external files directory "MyDate". The name
                // includes the current time in milliseconds, so repeated shares do not overwrite
                // each other.
                String parentDir = getContext().getExternalFilesDir("MyDate").getAbsolutePath();
                String fileName = "Pdf_" + System.currentTimeMillis() + ".pdf";
                ShareUtils.saveBitmapForPdf(resource, parentDir, fileName, 720);
                // The steps run in sequence: the PDF is written, then uploaded, and the returned
                // relative path is passed to ploadStuReportPdf. The "url" from that response is
                // what gets shared.
                uploadBaseMap(parentDir + "/" + fileName, new Callback() {
                    @Override
                    public void onCallback(Object arg) {
                        CommonApi.ploadStuReportPdf(getContext(), arg + "", new OnActionListener() {
                            @Override
                            public void onSuccess(String msg, Object obj) {
                                if(type==0) {
                                    WXPayUtils.shareWeb(getContext(), StringUtil.getString(((Map) obj).get("url")),
                                            Session.getUserName() + "给您分享了一份试卷！", "点击查看试卷内容", null);

                                }else {
                                    ShareUtils.QQWebShare(getContext(), StringUtil.getString(((Map) obj).get("url")),
                                            Session.getUserName() + "给您分享了一份试卷！", "点击查看试卷内容");
                                }

                            }
                        });

                    }
                });

            }
        });

    }

    /**
     * Uploads the file under the field name "paper" and passes the response's relPath to the
     * callback as a string. A missing key becomes the text "null".
     */
    private void uploadBaseMap(String fileName, final Callback callback) {
        try {
            HttpConnectionAsyncTask connEditTask = new HttpConnectionAsyncTask();
            connEditTask.uploadFile("paper", fileName, new HttpConnectionAsyncTask.OnProgressListener() {
                @Override
                public void onError(String msg) {
                    // On failure the callback is never called, so the PDF share chain stops after
                    // the toast.
                    MsgUtil.showToastFailure(getContext(), "操作失败");

                }

                @Override
                public void onIndexProgress(Integer index, Integer total, Integer length) {

                }

                @Override
                public void onProgress(Integer value) {

                }

                @Override
                public void onSuccess(String data) {
                    Map map = JSONUtil.parseJSONToMap(data);
                    callback.onCallback("" + map.get("relPath"));

                }
            });
        } catch (Exception ex) {
            // Exceptions thrown while starting the upload show the same failure toast as an upload
            // error.
            MsgUtil.showToastFailure(getContext(), "操作失败");
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();

        // Any loading indicator still shown when the user comes back to this activity is hidden.
        MsgUtil.hideLoading();
    }
}
