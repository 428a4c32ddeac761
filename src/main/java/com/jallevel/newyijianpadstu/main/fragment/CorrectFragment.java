/*
 * Shows a paged list of a student's work or exam corrections, with a header for the current user
 * or child and a drawer and drop-down for filtering. Filter state lives in plain fields
 * (subjectIsCheck, school_subjects_id, begin_date, end_date); each reload reads them through
 * LoadData. Replies then come back to onPostCallback, which fills the shared dataList. The
 * drop-down menu and the filter drawer only change those fields; a reload starts when a drop-down
 * entry is picked, the drawer's confirm button is pressed, the list is pulled to refresh or a new
 * child is chosen. Paging is held in currentPage, and a reply whose page no longer matches it is
 * dropped.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.newyijianpadstu.api.CorrectApi;
import com.jallevel.newyijianpadstu.api.ParentApi;
import com.jallevel.newyijianpadstu.api.TaskApi;
import com.jallevel.newyijianpadstu.main.adapter.CorrectAdapter;
import com.jallevel.newyijianpadstu.mentionpoints.activity.MentionPointsActivity;
import com.jallevel.newyijianpadstu.parent.NewsActivity;
import com.jallevel.newyijianpadstu.parent.SwitchChildrenActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * Layout views are bound by id through the BindView annotations, and the public on... methods are
 * entry points for click handlers that live outside this class.
 */
public class CorrectFragment extends BaseFragment {
    /**
     * False until initChildData has run its first pass; later calls only re-show the child already
     * stored in Session.
     */
    boolean initialize;
    /**
     * Read from the session user's user_type: 0 takes the parent path with a child list and child
     * switching, 1 takes the student path.
     */
    int userType;

    @BindView(R.id.fragment_work_tv_username)
    TextView workFragmentTvUsername;
    @BindView(R.id.fragment_work_tv_category)
    TextView workFragmentTvCategory;
    @BindView(R.id.text_teacher_subject)
    TextView textTeacherSubject;
    @BindView(R.id.hsh_radiogroup_subject)
    HSHRadioGroup hshRadioGroupSubject;
    @BindView(R.id.hsh_radiogroup_time)
    HSHRadioGroup hshRadioGroupTime;
    @BindView(R.id.correct_drawer)
    DrawerLayout correctDrawer;

    @BindView(R.id.img_avatar)
    HSHImageView imgAvatar;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_tip_num)
    TextView tvTipNum;

    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.pageListView)
    RecyclerView pageListView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.correct_fragment_text_parent_subject)
    TextView textParentSubject;
    @BindView(R.id.correct_fragment_text_parent_classes)
    TextView textParentClasses;

    /**
     * Built in createPop over popList; ischeck marks the highlighted row.
     */
    DropDownMenuAdapter dropDownMenuAdapter;

    CorrectAdapter correctAdapter;

    @BindView(R.id.correct_fragment_starttime)
    TextView correctStartTime;
    @BindView(R.id.correct_fragment_endtime)
    TextView correctEndTime;
    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;
    @BindView(R.id.recycler_work_classnote)
    RecyclerView recycler_work_classnote;

    List<Map> classesList = new ArrayList<>();
    /**
     * Holds two entries whose index matches subjectIsCheck, so picking row 0 or 1 in the first
     * drop-down selects the work or exam request.
     */
    List<String> classNameList = new ArrayList<>();
    List<String> classIdList = new ArrayList<>();
    /**
     * Filled by initData in step with gardeIdList, so the same index gives a subject's label and
     * its id.
     */
    List<String> gradeNameList = new ArrayList<>();
    List<String> gardeIdList = new ArrayList<>();
    /**
     * One list backs the single drop-down for both menus; it is cleared and refilled before each
     * open, and the adapter holds this same instance.
     */
    List<String> popList = new ArrayList<>();
    /**
     * 0 loads through getWorkListStudent and 1 through getExamListStudent; any other value makes
     * LoadData send no request.
     */
    int subjectIsCheck = 0;
    /**
     * Index into gradeNameList and gardeIdList; it starts at 0, the entry inserted for no subject.
     */
    int gardleCheck = 0;
    String school_subjects_id = "";
    /**
     * Both dates are sent as they are, and empty strings go out when no range is set.
     */
    String begin_date = "";
    String end_date = "";

    /**
     * 1-based page number; a value of 1 makes onPostCallback replace the list instead of appending
     * to it.
     */
    int currentPage = 1;

    /**
     * Records which menu filled popList (0 for the list type, 1 for subjects), so the shared click
     * handler knows which filter to update.
     */
    int clossesItem = 0;
    List<Map> gradeMaplist = new ArrayList<>();


    List<String> kyNameList = new ArrayList<>();
    List<Map> kyMapList = new ArrayList<>();

    /**
     * Passed to CorrectAdapter's constructor, so clearing and refilling it here changes what the
     * adapter shows.
     */
    List<Map> dataList = new ArrayList<>();

    String[] gradleName = new String[]{"教辅1", "教辅2", "教辅3"};
    /**
     * The four labels become radio buttons with ids 0 to 3, which the switch in initRadioButton
     * matches by index.
     */
    String[] arrTime = new String[]{"全部", "当天", "一周内", "一月内"};


    @Override
    protected int getContentViewId() {
        return R.layout.main_correct_fragment;
    }

    /**
     * initView must run before LoadData, because the reply callbacks write to correctAdapter;
     * initData needs the bound dropDownMenu for createPop.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initRadioButton();
        LoadData(currentPage);
    }

    @Override
    protected void onLoadingData() {


    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        pageListView.setLayoutManager(manager);

        // Starts in work-list mode, matching the initial subjectIsCheck of 0.
        correctAdapter = new CorrectAdapter(dataList);
        correctAdapter.subjectIsCheck = 0;
        View view = getLayoutInflater().inflate(R.layout.common_none_data, (ViewGroup) pageListView.getParent(), false);
        correctAdapter.setEmptyView(view);
        pageListView.setAdapter(correctAdapter);
        // Each load-more request advances currentPage before loading, so the reply passes the page
        // != currentPage check and is appended.
        correctAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                LoadData(currentPage);
            }
        }, pageListView);
        // Turns off load-more while the first page does not fill the screen.
        correctAdapter.disableLoadMoreIfNotFullPage();

        swipeRefreshLayout.setColorSchemeResources(R.color.common_blue);
        //下来刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner is hidden at once rather than after the reply arrives.
                swipeRefreshLayout.setRefreshing(false);
                currentPage = 1;
                // Load-more stays off until onPostCallback turns it on again, so scrolling cannot
                // ask for page 2 while page 1 is reloading.
                correctAdapter.setEnableLoadMore(false);
                initChildData();
                LoadData(currentPage);

            }
        });

    }

    /**
     * Sends one request for the given page using the current filters, with a page size of 10, and
     * picks the API from subjectIsCheck.
     */
    private void LoadData(final int page) {

        // The unread badge is refreshed on every list load as well.
        getTaskNewsCount();

        if (subjectIsCheck == 0) {
            CorrectApi.getWorkListStudent(getContext(), page, 10, school_subjects_id, begin_date, end_date, "", new OnActionListener() {
                @Override
                public void onSuccess(String msg, Object result) {
                    // Drops stale replies: if a refresh resets currentPage to 1 while page 3 is in
                    // flight, the page 3 reply arrives with page 3 != 1 and is ignored.
                    if (page != currentPage) {
                        return;
                    }
                    // Set only when the reply arrives, so the adapter's mode always matches the
                    // rows it is given.
                    correctAdapter.subjectIsCheck = 0;
                    onPostCallback(result);
                }
            });
        } else if (subjectIsCheck == 1) {
            CorrectApi.getExamListStudent(getContext(), page, 10, school_subjects_id, begin_date, end_date, "", new OnActionListener() {
                @Override
                public void onSuccess(String msg, Object result) {
                    if (page != currentPage) {
                        return;
                    }
                    correctAdapter.subjectIsCheck = 1;
                    onPostCallback(result);
                }
            });
        }

    }

    /**
     * Expects a Map with a List under "result" and a Boolean under "hasNext"; page 1 replaces
     * dataList, and later pages are appended through the adapter.
     */
    @Override
    protected void onPostCallback(Object result) {
        Map map = (Map) result;
        if (currentPage == 1) {
            dataList.clear();
            dataList.addAll((List) map.get("result"));
            correctAdapter.notifyDataSetChanged();
        } else {
            correctAdapter.addData((List) map.get("result"));
            correctAdapter.loadMoreComplete();

        }
        correctAdapter.setEnableLoadMore(true);
        // Once hasNext is false, loadMoreEnd stops more requests until a reload turns load-more on
        // again.
        if (!(boolean) map.get("hasNext")) {
            correctAdapter.loadMoreEnd();
        }
    }

    /**
     * The teacher subject row is hidden, and only the time-range radio group is built here.
     */
    private void initRadioButton() {
        textTeacherSubject.setVisibility(View.GONE);
        hshRadioGroupSubject.setVisibility(View.GONE);

        createRadioButton(Arrays.asList(arrTime), hshRadioGroupTime);
        hshRadioGroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The checked id equals the button's index in arrTime because createRadioButton
                // sets each id to i. The picked range is only stored in the fields and labels; the
                // list reloads when the drawer's confirm button is pressed.
                switch (group.getCheckedRadioButtonId()) {
                    case 0:
                        begin_date = "";
                        end_date = "";
                        correctStartTime.setText("");
                        correctEndTime.setText("");
                        break;
                    case 1:

                        begin_date = DateUtil.getCurrentTime().toString();
                        end_date = DateUtil.getCurrentTime().toString();

                        correctStartTime.setText(DateUtil.getNowDateString());
                        correctEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                    case 2:
                        // getOldDate(-7) and getOldDate(-30) give the start of the range, with the
                        // current time as its end.
                        begin_date = DateUtil.getOldDate(-7);
                        end_date = DateUtil.getCurrentTime().toString();

                        correctStartTime.setText(DateUtil.getOldDate(-7));
                        correctEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                    case 3:
                        begin_date = DateUtil.getOldDate(-30);
                        end_date = DateUtil.getCurrentTime().toString();

                        correctStartTime.setText(DateUtil.getOldDate(-30));
                        correctEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                }
            }
        });


    }

    /**
     * Sets up the list-type labels and the drop-down, then loads the subject list in the
     * background, and after that fills the header.
     */
    private void initData() {
        classNameList.add("作业");
        classNameList.add("试卷");

        createPop();

        CLassesApi.getSubjectsList(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object result) {
                // Lists are appended in the order the server returns them, then an empty id and a
                // placeholder label go in at index 0. For example, 3 returned subjects give lists
                // of 4, and picking position 2 sends the id of the second returned subject.
                gradeMaplist = (List<Map>) result;
                textParentClasses.setText("科目");
                for (Map map : gradeMaplist) {
                    gradeNameList.add(StringUtil.getTrim(map.get("name")));
                    gardeIdList.add(StringUtil.getTrim(map.get("school_subjects_id")));
                }
                gardeIdList.add(0, "");
                gradeNameList.add(0, "科目");

            }
        });
        // Runs without waiting for the subject reply.
        initChildData();

    }

    /**
     * Fills the header with name, avatar and coin count from Session. On the first pass it also
     * sets CURRENT_CHILD: from the first child in the parent's list, or from the student's own
     * data. Any exception thrown while reading the session or updating views is caught and
     * ignored.
     */
    private void initChildData() {
        try {
            userType = StringUtil.toInt(((Map) Session.get(Session.SESSION_USER)).get("user_type"));
            if (!initialize) {
                if (userType == 0) {
                    workFragmentTvCategory.setText("(家长端)");
                    ParentApi.getChildList(getContext(), new OnActionListener() {

                        @Override
                        public void onSuccess(String msg, Object result) {
                            // If the list is empty, CURRENT_CHILD and the header stay as they
                            // were.
                            children = (List) result;

                            if (children.size() != 0) {
                                Map map = (Map) children.get(0);
                                Session.put(Session.CURRENT_CHILD, map);
                                workFragmentTvUsername.setText(Session.getChildName());
                                tvPhone.setText("剩余币数：" + StringUtil.getString(map.get("coin_num")));
                                imgAvatar.setImagePath(Session.getChildHeadIcon());
                            }
                            initialize = true;
                        }
                    });

                } else if (userType == 1) {
                    workFragmentTvCategory.setText("(学生端)");
                    // The student stands in as their own current child, so later
                    // Session.getChild... calls work the same on both paths.
                    Map map = new Hashtable<>();
                    map.put("user_name", Session.getUserName());
                    map.put("app_user_id", Session.getUserId());
                    map.put("head_icon", Session.getUserHeadIcon());
                    map.put("coin_num", StringUtil.getString(((Map) Session.get(Session.SESSION_USER)).get("coin_num")));
                    Session.put(Session.CURRENT_CHILD, map);
                    workFragmentTvUsername.setText(Session.getUserName());
                    workFragmentTvUsername.setCompoundDrawables(null, null, null, null);
                    imgAvatar.setImagePath(Session.getUserHeadIcon());
                    tvPhone.setText("剩余币数：" + Session.getChildCoinNum());

                }
                // Set right away, even for the parent path whose child list is still loading.
                initialize = true;
                getTaskNewsCount();

            } else {
                // Later passes, such as a pull-to-refresh, only redraw from the child already in
                // Session.
                workFragmentTvUsername.setText(Session.getChildName());
                tvPhone.setText("剩余币数：" + Session.getChildCoinNum());
                imgAvatar.setImagePath(Session.getChildHeadIcon());

            }
        } catch (Exception e) {

        }

    }


    /**
     * Opens a date picker; order 0 sets the start date and 1 sets the end date, which is refused
     * until a start has been chosen.
     */
    private void setDateTime(final int order) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                if (order == 0) {

                    begin_date = DateUtil.getDateString(date);
                    correctStartTime.setText(DateUtil.getDateString(date));
                } else if (order == 1) {
                    if (TextUtils.isEmpty(correctStartTime.getText())) {
                        MsgUtil.showMsg(getContext(), "请先选择开始时间");
                        return;
                    }
                    end_date = DateUtil.getDateString(date);
                    correctEndTime.setText(DateUtil.getDateString(date));

                }
                // Runs after either pick; when compare_date returns 1 for the start and end
                // labels, the end label and end_date are cleared and the start is kept.
                if (DateUtil.compare_date(correctStartTime.getText().toString(), correctEndTime.getText().toString()) == 1) {
                    MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                    correctEndTime.setText("");
                    end_date = "";
                }


            }

        });
        TimePickerView pickerView = timePickerBuilder.build();
        pickerView.show();

    }

    /**
     * Maps the start and end label ids to the picker's order values 0 and 1.
     */
    public void onTimeChoose(TextView idView) {

        switch (idView.getId()) {
            case R.id.correct_fragment_starttime:
                setDateTime(0);
                break;
            case R.id.correct_fragment_endtime:
                setDateTime(1);
                break;
        }
    }

    /**
     * Confirm resets to page 1 and reloads with whatever filters the drawer set; cancel only
     * closes the drawer and leaves the fields as they are.
     */
    public void onDrawBtnClick(View view) {
        switch (view.getId()) {
            case R.id.correct_fragment_btn_determine:
                currentPage = 1;
                LoadData(currentPage);
                correctDrawer.closeDrawer(Gravity.END);
                break;
            case R.id.correct_fragment_btn_cancel:
                correctDrawer.closeDrawer(Gravity.END);
                break;

        }

    }


    /**
     * Opening refills popList with the list-type labels and highlights the current subjectIsCheck;
     * a second call while the menu is open just closes it.
     */
    public void onParentSubject() {

        if (!dropDownMenu.isOpen()) {
            clossesItem = 0;
            popList.clear();
            popList.addAll(classNameList);
            dropDownMenuAdapter.ischeck = subjectIsCheck;
            dropDownMenuAdapter.notifyDataSetChanged();
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }


    }

    //科目
    public void onGradleClick() {
        // Same shared drop-down filled with subject labels; before the subject reply arrives
        // gradeNameList is empty, so the menu opens with no rows.
        if (!dropDownMenu.isOpen()) {
            clossesItem = 1;
            popList.clear();
            popList.addAll(gradeNameList);
            dropDownMenuAdapter.ischeck = gardleCheck;
            dropDownMenuAdapter.notifyDataSetChanged();
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    //筛选
    public void onReviewFilterClick() {
        correctDrawer.openDrawer(Gravity.END);
    }

    private void createPop() {
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean isOpen) {
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recycler_work_classnote.setLayoutManager(manager);

        // The click position indexes popList, so it means a list type or a subject depending on
        // clossesItem.
        dropDownMenuAdapter = new DropDownMenuAdapter(popList);
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {

                if (clossesItem == 0) {
                    textParentSubject.setText(popList.get(position));
                    subjectIsCheck = position;
                } else if (clossesItem == 1) {
                    textParentClasses.setText(popList.get(position));
                    gardleCheck = position;
                }

                // The bound check covers gardeIdList still being empty; school_subjects_id is
                // synced from gardleCheck after either menu's pick.
                if (gardleCheck < gardeIdList.size()) {
                    school_subjects_id = gardeIdList.get(gardleCheck);
                }

                dropDownMenu.close();
                // Any pick reloads from page 1 with the updated filters.
                currentPage = 1;
                LoadData(currentPage);
            }
        });

        recycler_work_classnote.setAdapter(dropDownMenuAdapter);

    }


    /**
     * Adds one radio button per label; sizes and margins are given in dp and turned into pixels by
     * getIntValue.
     */
    private void createRadioButton(List<String> list, HSHRadioGroup group) {


        for (int i = 0; i < list.size(); i++) {
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            params.setMargins(getIntValue(10), getIntValue(25), 0, 0);


            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            radioButton.setText(list.get(i));
            // The id equals the index, which the time group's switch relies on.
            radioButton.setId(i);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            // An empty StateListDrawable replaces the default radio circle, so only the background
            // drawable shows the checked state.
            radioButton.setButtonDrawable(new StateListDrawable());

            group.addView(radioButton, params);
        }
    }


    /**
     * Builds check boxes the same way as createRadioButton; the order argument is not read.
     */
    private void createCheckBox(List<String> list, HSHRadioGroup group, int order) {

        for (int i = 0; i < list.size(); i++) {
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            params.setMargins(getIntValue(10), getIntValue(25), 0, 0);

            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            checkBox.setText(list.get(i));
            checkBox.setId(i);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            checkBox.setButtonDrawable(new StateListDrawable());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                }
            });
            group.addView(checkBox, params);
        }


    }

    /**
     * Turns dp to pixels for the current screen density; for example, 99 dp at density 2.0 gives
     * 198 px, and the cast drops any fraction.
     */
    private int getIntValue(int res) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, res,
                getResources().getDisplayMetrics());
    }

    //通知
    public void onOpenNews() {
        NavigatorUtil.openActivity(getContext(), NewsActivity.class);
    }

    /**
     * 获取未读消息数量
     */
    private void getTaskNewsCount() {
        // The badge is hidden when the trimmed count is "0"; any other text, empty text included,
        // is shown as the count.
        TaskApi.getChildTaskNewsCount(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object result) {
                if (StringUtil.getTrim(result).equals("0")) {
                    tvTipNum.setVisibility(View.GONE);
                } else {
                    tvTipNum.setText(StringUtil.getTrim(result));
                    tvTipNum.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Holds the parent's child list from ParentApi.getChildList; its first element becomes
     * CURRENT_CHILD.
     */
    private List children = new ArrayList<>();

    /**
     * Only parents (userType 0) can switch child; a non-null result replaces CURRENT_CHILD,
     * redraws the header and reloads from page 1.
     */
    public void onChildName() {
        if (userType == 0) {
            NavigatorUtil.openActivity(getContext(), SwitchChildrenActivity.class, new Callback() {
                @Override
                public void onCallback(Object result) {
                    if (result != null) {
                        Session.put(Session.CURRENT_CHILD, result);
                        workFragmentTvUsername.setText(Session.getChildName());
                        tvPhone.setText("剩余币数：" + Session.getChildCoinNum());
                        imgAvatar.setImagePath(Session.getChildHeadIcon());
                        currentPage = 1;
                        LoadData(currentPage);
                    }
                }
            });
        }
    }

    //报告
    public void onOpenReport() {
        NavigatorUtil.openActivity(getContext(), MentionPointsActivity.class);
    }

    /**
     * The unread badge is fetched again each time the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        getTaskNewsCount();
    }
}
