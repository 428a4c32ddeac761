/*
 * Lets a student pick wrong questions from one subject's error book and pass them on to build a
 * review paper. The subject list loads first, and its first entry becomes subjectTypeId, which
 * starts both the page load of wrong questions and the load of that subject's filter options.
 * Check boxes in the side drawer write the chosen question types, label ids and knowledge-point
 * ids into three lists, and the time radios and date pickers fill the start and end date fields;
 * loadPage reads all of these on each reload. The row check boxes and the select-all box share
 * errorQuestionIdsList, which the start button hands to StartGroupReviewActivity along with the
 * subject id.
 */
package com.jallevel.newyijianpadstu.errorbook;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.jallevel.core.common.activity.PageActivity;
import com.jallevel.core.common.controls.form.HSHCheckBox;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.AssetsUtil;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.newyijianpadstu.api.CorrectApi;
import com.jallevel.newyijianpadstu.api.ErrorBookApi;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组卷复习
 */
public class GroupReviewActivity extends PageActivity {

    /**
     * Select-all box: checking it replaces the selection with every loaded row, and unchecking it
     * clears the selection.
     */
    @BindView(R.id.work_groupReview_hshcb_SelectAll)
    HSHCheckBox workGroupReviewHshcbSelectAll;
    @BindView(R.id.error_book_llEdit)
    LinearLayout workErrorbookLlEdit;
    /**
     * Side drawer that holds the filter groups and the confirm and cancel buttons, opened from the
     * right-hand (END) side.
     */
    @BindView(R.id.drawError)
    DrawerLayout drawError;
    /**
     * Start and end date fields; loadPage sends their text as the date range, so an empty text
     * means no bound.
     */
    @BindView(R.id.error_book_starttime)
    TextView errorBookStartTime;
    @BindView(R.id.error_book_endtime)
    TextView errorBookEndTime;
    /**
     * Holds the question-type check boxes, built with type 0 in createCheckBox.
     */
    @BindView(R.id.raDiogroup_knowledge_sub)
    HSHRadioGroup raDiogroupKnowledgeSubject;
    /**
     * Holds the label check boxes, built with type 1, despite the field's name.
     */
    @BindView(R.id.raDiogroup_wrong_time)
    HSHRadioGroup raDiogroupWrongTime;
    /**
     * Holds the time-range radios built from arrTime, whose view ids 0, 1 and 2 are the cases in
     * the listener set up in initRadioButton.
     */
    @BindView(R.id.raDiogroup_time)
    HSHRadioGroup raDiogroupTime;
    /**
     * Holds the knowledge-point check boxes, built with type 2.
     */
    @BindView(R.id.raDiogroup_know_point)
    HSHRadioGroup raDiogroupKnowPoint;
    @BindView(R.id.raDiogroup_correct)
    HSHRadioGroup raDiogroupCorrect;
    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;
    @BindView(R.id.text_subject)
    TextView textsubject;
    @BindView(R.id.recycler_work_classnote)
    RecyclerView recycler_work_classnote;
    @BindView(R.id.work_grouprewiew_tv_total)
    TextView workroupReviewTvTotal;

    /**
     * Built over classNameList itself, so names added later show up after notifyDataSetChanged.
     */
    DropDownMenuAdapter dropDownMenuAdapter;

    /**
     * Question types for the current subject; each string is both the label shown and the value
     * sent as a filter.
     */
    List<String> questionIdStringList = new ArrayList<>();//题型List
    /**
     * labelIdList and labelStringList run in parallel: the check box at index i shows
     * labelStringList[i] and selects labelIdList[i]. knowledgeIdList and knowledgeStringList pair
     * up the same way.
     */
    List<String> labelIdList = new ArrayList<>();
    List<String> knowledgeIdList = new ArrayList<>();
    List<String> labelStringList = new ArrayList<>();
    List<String> knowledgeStringList = new ArrayList<>();

    String[] arrWrongTime = new String[]{"错1次", "错2次", "错3-4次", "错5次以上"};
    String[] arrTime = new String[]{"全部", "一周内", "1月内"};
    String[] arrUnderstand = new String[]{"全部", "不懂", "基本懂", "掌握"};
    String[] arrSimilarSubject = new String[]{"全部", "一道题", "二道题", "三道题"};
    /**
     * Id of the selected subject; it stays empty until the subject list arrives, and loadPage does
     * nothing while it is empty.
     */
    String subjectTypeId = "";//科目选择
    /**
     * Filter values chosen in the drawer, one list per check-box group; they are sent with every
     * page request.
     */
    List<String> questionTypeList = new ArrayList<>();//题型List
    List<String> labelList = new ArrayList<>();
    List<String> knowledgeList = new ArrayList<>();
    /**
     * Selected rows, stored as the row maps themselves. Membership goes by Map equality, so two
     * rows with equal contents count as the same selection.
     */
    List<Map<String, String>> errorQuestionIdsList = new ArrayList<>();
    /**
     * classNameList and classIdList run in parallel: the name at an index belongs to the id at the
     * same index.
     */
    List<String> classNameList = new ArrayList<>();//科目名称
    List<String> classIdList = new ArrayList<>();//科目id
    /**
     * Counter for filter-option requests; only the reply whose number matches the latest request
     * is applied.
     */
    private int questionTypeRequestNo;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout has to be set before the base class sets itself up and before ButterKnife
        // binds the annotated views, which initView then uses.
        setContentView(R.layout.activity_group_review);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void setView(final View view, final Map item) {
        // The base class binds its part of the row first; the rest below adds this screen's
        // fields.
        super.setView(view, item);

        // The raw reason code is looked up under the "task.error_reason" key in the assets table
        // to get the text shown.
        String reason = AssetsUtil.getValueOfKey("task.error_reason", StringUtil.getString(item.get("reason")));
        TextView error_book_item_text_reason = view.findViewById(R.id.error_book_item_text_reason);
        final TextView textErrorTime = view.findViewById(R.id.text_error_time);
        error_book_item_text_reason.setVisibility(View.VISIBLE);
        error_book_item_text_reason.setText(reason);
        final HSHCheckBox hshCheckBox = view.findViewById(R.id.work_errorbook_hsh_checkbox);
        // The check state comes from the shared selection on every bind, so a row keeps its state
        // when it is bound again or after select-all calls notifyDataSetChanged.
        if (errorQuestionIdsList != null && errorQuestionIdsList.contains(item)) {
            hshCheckBox.setChecked(true);
        } else {
            hshCheckBox.setChecked(false);
        }
        hshCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only changes made by the user's touch count; changes made in code, such as the
                // setChecked calls above when a row is bound again, leave the selection alone.
                if (!compoundButton.isPressed()) return;
                if (b) {
                    errorQuestionIdsList.add(item);
                } else {
                    // remove drops the first map equal to this row.
                    errorQuestionIdsList.remove(item);
                }
            }
        });
        TextView error_book_item_text_mastery = view.findViewById(R.id.error_book_item_text_mastery);
        // grasp "0", "1" and "2" map to not understood, basically understood and mastered, each
        // with its own color; any other value leaves the text and color as they were.
        String s = StringUtil.getTrim(item.get("grasp"));
        switch (s) {
            case "0":
                //不懂
                error_book_item_text_mastery.setText("不懂");
                error_book_item_text_mastery.setTextColor(getResources().getColor(R.color.mall_red));
                break;
            case "1":
                //基本懂
                error_book_item_text_mastery.setText("基本懂");
                error_book_item_text_mastery.setTextColor(getResources().getColor(R.color.common_blue));
                break;
            case "2":
                //掌握
                error_book_item_text_mastery.setText("掌握");
                error_book_item_text_mastery.setTextColor(getResources().getColor(R.color.listen_detail_text_0bbf7c));
                break;
        }

        TextView title = view.findViewById(R.id.work_errorbook_item_title);
        TextView text = view.findViewById(R.id.error_book_item_text);
        ImageView error_book_item_img = view.findViewById(R.id.error_book_item_img);


        // The question name goes through StringUtil.getLengthText with a limit of 25.
        title.setText(StringUtil.getLengthText(item.get("title_name").toString(), 25));//题名
        // The text view is hidden and the image view shown, because the question stem is shown as
        // an image loaded from the "title" URL.
        text.setVisibility(View.GONE);
        error_book_item_img.setVisibility(View.VISIBLE);
        // If parsing fails, the time view is cleared.
        try {
            textErrorTime.setText(DateUtil.dealDateFormat(StringUtil.getString(item.get("create_date"))));//创建时间
        } catch (ParseException e) {
            e.printStackTrace();
            textErrorTime.setText("");
        }
        //题干
        String imageUrl = StringUtil.getString(item.get("title"));
        Glide.with(this).load(imageUrl).into(error_book_item_img);

    }

    private void initView() {
        // Order matters here: the subject request starts first, but its reply uses
        // dropDownMenuAdapter, which createClassNamePop builds right after; the reply comes back
        // through a callback, later than these calls.
        getSubjectsList();
        createClassNamePop();
        initRadioButton();
        workGroupReviewHshcbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Select-all copies getDataList, meaning only the rows loaded so far, not every
                // question on the server.
                if (b) {
                    errorQuestionIdsList.clear();
                    List dataList = getDataList();
                    errorQuestionIdsList.addAll(dataList);
                } else {
                    errorQuestionIdsList.clear();
                }
                // Rebinding every row lets setView redraw each row check box from the new
                // selection.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取科目列表
     */
    private void getSubjectsList() {
        CLassesApi.getSubjectsList(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object obj) {
                // Each subject map gives a display name and a school_subjects_id, added at the
                // same index in both lists. Concatenating with "" turns a missing value into the
                // text "null".
                List<Map<String, String>> list = (List<Map<String, String>>) obj;
                for (int i = 0; i < list.size(); i++) {
                    classNameList.add(list.get(i).get("name") + "");
                    classIdList.add(list.get(i).get("school_subjects_id") + "");
                }
                // With no subjects nothing is selected, so loadPage keeps returning early and the
                // list stays empty.
                if (classNameList.isEmpty()) {
                    return;
                }
                // The first subject becomes the default, for example the name at index 0 and its
                // id at index 0, and then the first page and the filter options for it are loaded.
                textsubject.setText(classNameList.get(0));
                subjectTypeId = classIdList.get(0);
                reloadPage();
                dropDownMenuAdapter.notifyDataSetChanged();
                getQuestionType();
            }
        });
    }

    /**
     * 题型，筛选
     */
    private void getQuestionType() {
        // The option lists are emptied before the request, so a late or failed reply cannot mix
        // options from two subjects.
        clearQuestionTypeLists();
        final int requestNo = ++questionTypeRequestNo;
        ErrorBookApi.getWrongItemAttribute(getContext(), subjectTypeId, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object obj) {
                // Drops replies that are out of date. For example, request 1 for subject A and
                // then request 2 for subject B are sent; if A's reply comes last, 1 != 2 and it is
                // ignored.
                if (requestNo != questionTypeRequestNo) {
                    return;
                }
                Map obj1 = (Map) obj;
                try {
                    //题型
                    questionIdStringList.addAll((List<String>) obj1.get("question_type"));

                    //标签
                    List label = (List) obj1.get("label");
                    List knowledge = (List) obj1.get("knowledge_data");
                    for (Map<String, String> map : (List<Map<String, String>>) label) {
                        labelIdList.add(StringUtil.getString(map.get("id")));
                        labelStringList.add(StringUtil.getString(map.get("value")));
                    }
                    for (Map<String, String> map : (List<Map<String, String>>) knowledge) {
                        knowledgeIdList.add(StringUtil.getString(map.get("question_knowledge_id")));
                        knowledgeStringList.add(StringUtil.getString(map.get("question_knowledge_name")));
                    }
                    // The last argument tells each check box which selection list it updates: 0
                    // question types, 1 labels, 2 knowledge points.
                    createCheckBox(questionIdStringList, raDiogroupKnowledgeSubject, 0);
                    createCheckBox(labelStringList, raDiogroupWrongTime, 1);
                    createCheckBox(knowledgeStringList, raDiogroupKnowPoint, 2);

                } catch (Exception e) {
                    e.printStackTrace();
                    clearQuestionTypeLists();
                    raDiogroupKnowledgeSubject.removeAllViews();
                    raDiogroupWrongTime.removeAllViews();
                    raDiogroupKnowPoint.removeAllViews();
                    MsgUtil.showMsg(getContext(), "筛选条件加载失败");
                }

            }
        });
    }

    private void clearQuestionTypeLists() {
        questionIdStringList.clear();
        labelIdList.clear();
        knowledgeIdList.clear();
        labelStringList.clear();
        knowledgeStringList.clear();
    }

    private void initRadioButton() {
        // Each rebuild re-adds the three time radios and the listener and clears both date fields;
        // a subject change calls this after removing the old radios.
        createRadioButton(Arrays.asList(arrTime), raDiogroupTime);
        raDiogroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The case values are the view ids given in createRadioButton: 0 clears the range,
                // while 1 and 2 set the start from DateUtil.getOldDate with -7 or -30 and the end
                // to the current time.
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
        // The first radio is checked in createRadioButton before this listener runs, so the fields
        // are cleared here to match "全部".
        errorBookStartTime.setText("");
        errorBookEndTime.setText("");
    }

    /**
     * Adds one styled check box per entry. Its view id and captured position are its index, which
     * reads the id from the matching id list when the box changes.
     */
    private void createCheckBox(final List<String> list, final HSHRadioGroup childRadioGroup, final int type) {
        for (int i = 0; i < list.size(); i++) {
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            params.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            final int position = i;
            CheckBox checkBox = new CheckBox(this);
            checkBox.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            checkBox.setText(list.get(i));
            // Ids restart at 0 in every group, so the ids are unique only within one group.
            checkBox.setId(i);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            // An empty StateListDrawable hides the default check mark, leaving only the background
            // to show the state.
            checkBox.setButtonDrawable(new StateListDrawable());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (type == 0) {
                            // The id is read from the list at click time, so the lists must still
                            // hold the options these boxes were built from.
                            questionTypeList.add(questionIdStringList.get(position));
                        } else if (type == 1) {
                            labelList.add(labelIdList.get(position));
                        } else if (type == 2) {
                            knowledgeList.add(knowledgeIdList.get(position));
                        }
                    } else {
                        if (type == 0) {
                            // Unchecking removes the first equal value from the selection list.
                            questionTypeList.remove(questionIdStringList.get(position));
                        } else if (type == 1) {
                            labelList.remove(labelIdList.get(position));
                        } else if (type == 2) {
                            knowledgeList.remove(knowledgeIdList.get(position));
                        }
                    }
                }
            });
            childRadioGroup.addView(checkBox, params);
        }
    }

    /**
     * 改变textsubject文本的颜色
     */
    private void changeTextColor(Drawable drawable, int ResId) {
        // setCompoundDrawables draws the drawable inside its bounds, so they are set to its
        // minimum size first; without bounds the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight()); // 设置边界
        textsubject.setTextColor(getResources().getColor(ResId));
        textsubject.setCompoundDrawables(null, null, drawable, null);
    }

    //时间选择器，0为开始时间，1为结束时间
    private void setDateTime(final int order) {
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // order 0 sets the start date and order 1 the end date. An end date is refused
                // until a start date is chosen.
                if (order == 0) {
                    errorBookStartTime.setText(DateUtil.getDateString(date));
                } else if (order == 1) {
                    if (TextUtils.isEmpty(errorBookStartTime.getText())) {
                        MsgUtil.showMsg(getContext(), "请先选择开始时间");
                        return;
                    }
                    errorBookEndTime.setText(DateUtil.getDateString(date));
                }
                // When DateUtil.compare_date returns 1 for the start and end text, the user is
                // told the end must not come before the start, and the end date is cleared.
                int compareResult = DateUtil.compare_date(errorBookStartTime.getText().toString(), errorBookEndTime.getText().toString());
                if (compareResult == 1) {
                    MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                    errorBookEndTime.setText("");
                }
            }
        }).build().show();
    }

    @OnClick({R.id.error_book_btn_cancel, R.id.error_book_btn_determine})
    public void onDrawBtnClick(View v) {
        switch (v.getId()) {
            // Filter choices are written to the selection lists when each box changes, so
            // cancelling only closes the drawer and the choices apply on the next reload.
            case R.id.error_book_btn_cancel:
                drawError.closeDrawer(Gravity.END);
                break;
            case R.id.error_book_btn_determine:
                // Confirming reloads the list with the current filters and date fields.
                reloadPage();
                drawError.closeDrawer(Gravity.END);
                break;
        }
    }

    /**
     * 打开或关闭下拉菜单
     */
    @OnClick(R.id.error_book_llEdit)
    public void onDropDownMenu() {
        if (!dropDownMenu.isOpen()) {
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    /**
     * 时间选择
     */
    @OnClick({R.id.error_book_starttime, R.id.error_book_endtime})
    public void onTimeChoose(TextView textView) {
        switch (textView.getId()) {
            case R.id.error_book_starttime:
                setDateTime(0);
                break;
            case R.id.error_book_endtime:
                setDateTime(1);
                break;
        }
    }

    /**
     * 筛选
     */
    @OnClick(R.id.work_errorBook_ra_choice)
    public void onDrawClick() {
        drawError.openDrawer(Gravity.END);
    }

    /**
     * 开始组卷
     */
    @OnClick(R.id.work_groupReview_btn_start)
    public void onStartGroupReview() {
        // Nothing happens with an empty selection. The map passes the subject id and the selected
        // row maps under the keys the next screen reads.
        if (errorQuestionIdsList.size() > 0) {
            Map map = new HashMap();
            map.put("subjectTypeId", subjectTypeId);
            map.put("errorQuestionIdsList", errorQuestionIdsList);
            NavigatorUtil.openActivity(getContext(), StartGroupReviewActivity.class, map);
        }
    }

    private void createClassNamePop() {
        //弹窗关闭打开监听接口
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean isOpen) {
                if (isOpen) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_pressed);
                    changeTextColor(drawable, R.color.work_check_text);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_normal);
                    changeTextColor(drawable, R.color.work_textblack);
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(linearLayoutManager);
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        dropDownMenuAdapter.ischeck = 0;
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                // Picking a subject resets everything tied to the old one: the selection, the
                // select-all box, every filter group and its chosen values, then the time radios
                // and date fields through initRadioButton.
                textsubject.setText(classNameList.get(position));
                dropDownMenu.close();
                subjectTypeId = classIdList.get(position);
                errorQuestionIdsList.clear();
                // Unchecking select-all also runs its listener, which clears the selection again
                // and rebinds the rows.
                workGroupReviewHshcbSelectAll.setChecked(false);
                //重置筛选数据
                raDiogroupKnowledgeSubject.removeAllViews();
                raDiogroupWrongTime.removeAllViews();
                raDiogroupTime.removeAllViews();
                raDiogroupKnowPoint.removeAllViews();
                raDiogroupCorrect.removeAllViews();
                initRadioButton();
                //题型
                questionTypeList.clear();
                //标签
                labelList.clear();
                //知识点
                knowledgeList.clear();
                // New filter options are requested for the new subject, and the list is reloaded
                // with the cleared filters.
                getQuestionType();
                reloadPage();
            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);
    }

    /**
     * Builds single-choice radios the same way as createCheckBox; view ids are indexes, and index
     * 0 starts checked.
     */
    private void createRadioButton(final List<String> list, final HSHRadioGroup childRadioGroup) {
        for (int i = 0; i < list.size(); i++) {
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            params.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            RadioButton radioButton = new RadioButton(this);
            radioButton.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            radioButton.setText(list.get(i));
            radioButton.setId(i);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            radioButton.setButtonDrawable(new StateListDrawable());
            if (i == 0) {
                radioButton.setChecked(true);
            }
            childRadioGroup.addView(radioButton, params);
        }

    }

    //dp转像素值
    private int getIntValue(int value) {
        // Converts dp to pixels with the display density; for example at density 2.0, 99 dp
        // becomes 198 px, and the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void getErrorQuestionPage(int pageNo,
                                     int pageSize,
                                     String subjectTypeId,
                                     List questionTypeList,
                                     List labelList,
                                     List knowledgeList,
                                     String errorBookStartTime,
                                     String errorBookEndTime
    ) {
        // The empty string fills the parameter after the end date; the date range and the three
        // filter lists come straight from the caller.
        CorrectApi.getWrongList(getContext(), pageNo, pageSize, subjectTypeId, errorBookStartTime, errorBookEndTime, "", questionTypeList, labelList, knowledgeList, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object obj) {
                // onPostCallback hands the reply to the base paging code first, so the count shown
                // afterwards is the number of rows now in the adapter.
                onPostCallback(obj);
                workroupReviewTvTotal.setText("共" + adapter.getCount() + "题目");
            }
        });
    }

    @Override
    protected void loadPage(final Page page) {
        // No request is made before a subject is chosen, so calls that come in before the subject
        // list arrives do nothing.
        if ("".equals(subjectTypeId)) {
            return;
        }
        // The page size is 999, so one request fetches up to 999 rows and select-all covers
        // everything loaded in that request.
        getErrorQuestionPage(page.getPageNo(),
                999,
                subjectTypeId,
                questionTypeList,
                labelList,
                knowledgeList,
                errorBookStartTime == null ? "" : errorBookStartTime.getText().toString(),
                errorBookEndTime == null ? "" : errorBookEndTime.getText().toString()
        );
    }

    @Override
    protected String getActivityStringTitle() {
        // Title shown for the screen.
        return "组卷复习";
    }

    @Override
    protected int getItemLayoutId() {
        // Row layout that setView fills for each wrong question.
        return R.layout.work_errorbook_activity_item;
    }
}
