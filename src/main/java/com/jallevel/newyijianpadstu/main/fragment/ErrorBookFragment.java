/*
 * Runs the wrong-question book page: a paged list of wrong-question records, with a drawer of
 * filters that narrows it. initView sets up the title bar and the search key, asks for the first
 * page and the subject list, then builds the subject drop-down and the time radio buttons. When
 * the subject list arrives, the code fetches that subject's question types, labels and knowledge
 * points and turns each into a row of check boxes. The subject id, the two dates, the three
 * selected-id lists and the search text are shared fields that getWrongList reads whenever
 * loadPage runs, so a filter change only applies after reloadPage. Clicks open item details,
 * review screens, a web view page and date pickers.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.fragments.PageFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.newyijianpadstu.api.CorrectApi;
import com.jallevel.newyijianpadstu.api.ErrorBookApi;
import com.jallevel.newyijianpadstu.errorbook.CorrectTestPaperActivity;
import com.jallevel.newyijianpadstu.errorbook.ErrorBookDetailActivity;
import com.jallevel.newyijianpadstu.errorbook.ErrorBookWebViewActivity;
import com.jallevel.newyijianpadstu.errorbook.GroupReviewActivity;
import com.jallevel.newyijianpadstu.main.view.ErrorBookPopLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名：智慧错题本主页
 */
public class ErrorBookFragment extends PageFragment {

    TextView txtTitle;
    FrameLayout flTitle;
    TextView txtLeftText;
    ImageView imgBack;
    DrawerLayout drawError;
    /***查询框***/
    EditText correctPaperEtSearch;
    /**
     * Holds the subject choices shown inside dropDownMenu; createClassNamePop gives it a vertical
     * layout manager and dropDownMenuAdapter.
     */
    RecyclerView recycler_work_classnote;
    /***科目列表值***/
    List<String> popList = new ArrayList<>();
    DropDownMenuView dropDownMenu;


    DropDownMenuAdapter dropDownMenuAdapter;
    /**
     * The four groups are filled in code: this one with question-type check boxes (type 0),
     * raDiogroupWrongTime with label check boxes (type 1), raDiogroupKnowPoint with
     * knowledge-point check boxes (type 2) and raDiogroupTime with one radio button per arrTime
     * entry.
     */
    HSHRadioGroup raDiogroupKnowledgeSubject;
    HSHRadioGroup raDiogroupWrongTime;
    HSHRadioGroup raDiogroupKnowPoint;
    HSHRadioGroup raDiogroupTime;
    TextView textListenReviewFilter;
    TextView wrokErrorbookTvReview;
    /**
     * 科目列表
     */
    private List listSubject = new ArrayList();
    /**
     * Parallel lists: position i in classNameList is the name shown for the id at position i in
     * classIdList. dropDownMenuAdapter is built on this same list object, so adding names here
     * changes what it shows once it is notified.
     */
    List<String> classNameList = new ArrayList<>();
    List<String> classIdList = new ArrayList<>();
    /**
     * 科目名字
     */
    TextView textsubject;
    /**
     * 科目ID
     */
    String school_subjects_id = "";
    /**
     * 开始时间
     */
    String begin_date = "";
    /**
     * 结束时间
     */
    String end_date = "";
    /**
     * 考试名称
     */
    String exam_name = "";
    /**
     * 问题类型id
     */
    List<String> questionIdStringList = new ArrayList<>();
    /**
     * 标签id
     */
    List<String> labelIdList = new ArrayList<>();
    /**
     * 知识点id
     */
    List<String> knowledgeIdList = new ArrayList<>();
    /**
     * Display texts, index-aligned with labelIdList and knowledgeIdList, so a check box at
     * position i maps back to the id at position i.
     */
    List<String> labelStringList = new ArrayList<>();
    List<String> knowledgeStringList = new ArrayList<>();

    /**
     * Ids the user has checked in each group. getWrongList sends them as filters, and a subject
     * change clears them.
     */
    List<String> questionTypeList = new ArrayList<>();
    List<String> labelList = new ArrayList<>();
    List<String> knowledgeList = new ArrayList<>();
    /**
     * These views mirror begin_date and end_date. setDateTime reads their text, not the fields, to
     * check that a start was chosen and to compare the two dates.
     */
    TextView errorBookStartTime;
    TextView errorBookEndTime;

    int clossesItem = 0;
    /**
     * The position of each label becomes the id of its radio button, and the time listener
     * switches on that id.
     */
    String arrTime[] = new String[]{"全部", "一周内", "一月内"};


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        flTitle.setVisibility(View.VISIBLE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("智慧错题本");
        txtLeftText.setVisibility(View.VISIBLE);
        txtLeftText.setBackgroundResource(0);
        txtLeftText.setPadding(3, 0, 0, 0);
        txtLeftText.setText("统计");
        txtLeftText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black));
        imgBack.setImageResource(R.mipmap.icon_statistics);

        // Pressing the keyboard's search action reloads the list. getWrongList reads the box's
        // text at request time, so no separate search field is kept.
        correctPaperEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ErrorBookFragment.this.reloadPage();
                    return true;
                }
                // Returning false leaves every other editor action to the default handling.
                return false;
            }
        });

        // getSubjectsList's callback calls notifyDataSetChanged on dropDownMenuAdapter. That
        // adapter is only created by createClassNamePop on the next line, so this relies on the
        // reply arriving after that call.
        loadingData();
        createClassNamePop();
        initRadioButton();
    }


    /**
     * Starts two independent requests: the first page of the list and the subject list that drives
     * the filter options.
     */
    public void loadingData() {
        reloadPage();
        getSubjectsList();
    }

    @Override
    protected void onLoadingData() {

    }

    /**
     * 列表
     *
     * @param page
     */
    @Override
    protected void loadPage(Page page) {
        // The paging base supplies page number and size. The filters come from the fields as they
        // stand when this runs.
        getWrongList(page.getPageNo(), page.getPageSize(), school_subjects_id, begin_date, end_date);
    }

    /**
     * 科目列表
     */
    private void getSubjectsList() {
        // On success, the reply is read as a list of maps holding "name" and "school_subjects_id".
        CLassesApi.getSubjectsList(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object o) {
                listSubject = (List) o;
                for (int i = 0; i < listSubject.size(); i++) {
                    // Concatenating with "" turns a missing value into the text "null" rather than
                    // throwing.
                    classNameList.add(((Map) listSubject.get(i)).get("name") + "");
                    classIdList.add(((Map) listSubject.get(i)).get("school_subjects_id") + "");
                }
                // The placeholder goes in front after the loop, shifting every subject by one.
                // With two subjects A and B, names become ["科目", A, B] and ids ["", idA, idB], so
                // picking position 2 sets school_subjects_id to idB, while position 0 sets it back
                // to empty.
                classNameList.add(0, "科目");
                classIdList.add(0, "");
                popList.addAll(classNameList);
                textsubject.setText(classNameList.get(0));
                dropDownMenuAdapter.notifyDataSetChanged();
                // Runs while school_subjects_id is still empty, so the first set of filter options
                // is fetched without a subject.
                getQuestionType();
            }
        });
    }


    private void createClassNamePop() {
        // Swaps the arrow drawable and text colour of textsubject to show whether the menu is
        // open.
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(linearLayoutManager);
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        dropDownMenuAdapter.ischeck = 0;
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                // A pick applies the subject, closes the menu and then rebuilds all filters. The
                // check box and time groups are emptied, the time buttons are rebuilt, the chosen
                // ids are cleared, new options are fetched for the subject and the list reloads.
                textsubject.setText(classNameList.get(position));
                dropDownMenu.close();
                school_subjects_id = classIdList.get(position);
                raDiogroupKnowledgeSubject.removeAllViews();
                raDiogroupWrongTime.removeAllViews();
                raDiogroupKnowPoint.removeAllViews();
                raDiogroupTime.removeAllViews();
                initRadioButton();
                // Without this, ids checked under the previous subject would still be sent with
                // the new one, since their boxes are gone and can no longer be unchecked.
                questionTypeList.clear();
                labelList.clear();
                knowledgeList.clear();
                getQuestionType();
                reloadPage();
            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);
    }

    /**
     * 请求列表数据
     *
     * @param pageNo
     * @param pageSize
     * @param school_subjects_id
     * @param begin_date
     * @param end_date
     */
    private void getWrongList(int pageNo, int pageSize, String school_subjects_id,
                              String begin_date, String end_date) {
        // The search text is trimmed before it is sent. The three selection lists are passed as
        // the live field objects.
        CorrectApi.getWrongList(getContext(), pageNo, pageSize, school_subjects_id,
                begin_date, end_date, StringUtil.getTrim(correctPaperEtSearch.getText()),
                questionTypeList, labelList, knowledgeList, new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object o) {
                        // Hands the reply to the paging base class, which fills the list through
                        // setView.
                        onPostCallback(o);
                    }
                });
    }


    /**
     * 获取题目类型
     */
    private void getQuestionType() {
        // The source lists are emptied before the request, and the callback only appends. Repeated
        // calls therefore do not stack old options, but during the request the lists are empty.
        questionIdStringList.clear();
        labelIdList.clear();
        knowledgeIdList.clear();
        labelStringList.clear();
        knowledgeStringList.clear();
        ErrorBookApi.getWrongItemAttribute(getContext(), school_subjects_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object o) {
                Map<String, Object> map = (Map<String, Object>) o;
                // A missing or differently shaped key throws inside this block, and the empty
                // catch swallows it. Whatever was added before that point stays in the lists, and
                // none of the three check box rows are built.
                try {
                    questionIdStringList.addAll((List<String>) map.get("question_type"));
                    List<Map<String, Object>> label = (List<Map<String, Object>>) map.get("label");
                    List<Map<String, Object>> knowledge_data = (List<Map<String, Object>>) map.get("knowledge_data");
                    for (Map<String, Object> labelMap : label) {
                        labelIdList.add(StringUtil.getString(labelMap.get("id")));
                        labelStringList.add(StringUtil.getString(labelMap.get("value")));
                    }
                    for (Map<String, Object> knowledgeMap : knowledge_data) {
                        knowledgeIdList.add(StringUtil.getString(knowledgeMap.get("question_knowledge_id")));
                        knowledgeStringList.add(StringUtil.getString(knowledgeMap.get("question_knowledge_name")));
                    }

                    // The last argument picks which selection list a box writes to: 0 for question
                    // types, 1 for labels, 2 for knowledge points.
                    createCheckBox(questionIdStringList, raDiogroupKnowledgeSubject, 0);
                    createCheckBox(labelStringList, raDiogroupWrongTime, 1);
                    createCheckBox(knowledgeStringList, raDiogroupKnowPoint, 2);
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * 初始化时间选择
     */
    private void initRadioButton() {
        // Builds the time buttons, then attaches the listener that turns the checked id into
        // begin_date and end_date.
        createRadioButton(Arrays.asList(arrTime), raDiogroupTime);
        raDiogroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The cases follow arrTime: 0 clears both fields, 1 starts seven days back, 2
                // starts thirty days back.
                switch (group.getCheckedRadioButtonId()) {
                    case 0:
                        begin_date = end_date = "";
                        errorBookStartTime.setText("");
                        errorBookEndTime.setText("");
                        break;
                    case 1:
                        begin_date = DateUtil.getOldDate(-7);
                        end_date = DateUtil.getCurrentTime();
                        errorBookStartTime.setText(DateUtil.getOldDate(-7));
                        errorBookEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                    case 2:
                        begin_date = DateUtil.getOldDate(-30);
                        end_date = DateUtil.getCurrentTime();
                        errorBookStartTime.setText(DateUtil.getOldDate(-30));
                        errorBookEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;

                }
            }
        });
        // Clears the shown dates when the time group is (re)built.
        errorBookStartTime.setText("");
        errorBookEndTime.setText("");
    }


    private void createRadioButton(List<String> listString, HSHRadioGroup radioGroup) {
        // Each string becomes a radio button that shows only its background and text. Its id is
        // its index, and the first one starts checked, so "全部" is selected after each rebuild.
        RadioButton radioButton[] = new RadioButton[listString.size()];
        for (int i = 0; i < radioButton.length; i++) {
            // Every button is 99 by 30 dp with a 10 dp left and 25 dp top margin, converted to
            // pixels by getIntValue.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            layoutParams.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            radioButton[i] = new RadioButton(getContext());
            radioButton[i].setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            radioButton[i].setText(listString.get(i));
            // Ids 0..n-1 are what the time listener's switch compares against.
            radioButton[i].setId(i);
            radioButton[i].setGravity(Gravity.CENTER);
            radioButton[i].setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            // An empty StateListDrawable draws nothing, which hides the default button mark so the
            // background drawable alone shows state.
            radioButton[i].setButtonDrawable(new StateListDrawable());
            if (i == 0) {
                radioButton[i].setChecked(true);
            }
            radioGroup.addView(radioButton[i], layoutParams);
        }
    }

    private void createCheckBox(List<String> listString, HSHRadioGroup radioGroup, int type) {
        // Same look as createRadioButton, but check boxes allow several choices. Their ids also
        // restart at 0 in each group.
        CheckBox radioButton[] = new CheckBox[listString.size()];
        for (int i = 0; i < radioButton.length; i++) {
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            layoutParams.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            radioButton[i] = new CheckBox(getContext());
            radioButton[i].setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            radioButton[i].setText(listString.get(i));
            radioButton[i].setId(i);
            radioButton[i].setGravity(Gravity.CENTER);
            radioButton[i].setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            radioButton[i].setButtonDrawable(new StateListDrawable());
            // The index is copied into a final local so the listener can find the matching entry
            // in the source list for this box.
            final int finalI = i;
            radioButton[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Example: checking the second label box (finalI 1) adds labelIdList.get(1) to
                    // labelList, and unchecking it removes that id again. The lookup happens when
                    // the box changes, against whatever the source list then holds.
                    if (isChecked) {
                        if (type == 0) {
                            questionTypeList.add(questionIdStringList.get(finalI));
                        } else if (type == 1) {
                            labelList.add(labelIdList.get(finalI));
                        } else if (type == 2) {
                            knowledgeList.add(knowledgeIdList.get(finalI));
                        }
                    } else {
                        if (type == 0) {
                            // List.remove(Object) drops the first equal entry, so one uncheck
                            // undoes one check.
                            questionTypeList.remove(questionIdStringList.get(finalI));
                        } else if (type == 1) {
                            labelList.remove(labelIdList.get(finalI));
                        } else if (type == 2) {
                            knowledgeList.remove(knowledgeIdList.get(finalI));
                        }
                    }
                }
            });
            radioGroup.addView(radioButton[i], layoutParams);
        }
    }


    /**
     * 列表
     *
     * @param view
     * @param item
     */
    @Override
    protected void setView(View view, final Map item) {
        // Any exception while filling a row is swallowed, and the row keeps whatever was set
        // before it.
        try {
            TextView tv_badge = (TextView) view.findViewById(R.id.tv_badge);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

            TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            TextView tv_total = (TextView) view.findViewById(R.id.tv_total);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            ImageView iv_picture = (ImageView) view.findViewById(R.id.iv_picture);

            getSubject(tv_badge, item);
            // A task_type of "2" shows "合并任务:" plus sub_title. Every other value shows title_name.
            if (StringUtil.getString(item.get("task_type")).equals("2")) {
                tv_title.setText("合并任务:" + StringUtil.getString(item.get("sub_title")));
            } else {
                tv_title.setText(StringUtil.getString(item.get("title_name")));
            }


            tv_total.setText("/" + StringUtil.getString(item.get("all_num")));
            tv_num.setText(StringUtil.getString(item.get("false_num")));

            String imgPath = StringUtil.getString(item.get("title"));
            // The "title" field is loaded as an image path into the row's picture.
            Glide.with(getContext()).load(imgPath).into(iv_picture);


            // Opens the detail screen with this row's subject_id and teach_assist_id, read when
            // the row is bound.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("subject_id", StringUtil.getString(item.get("subject_id")));
                    map.put("teach_assist_id", StringUtil.getString(item.get("teach_assist_id")));
                    NavigatorUtil.openActivity(getContext(), ErrorBookDetailActivity.class, map);
                }
            });

            // This keeps the first ten characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd".
            // A shorter value is shown as it is.
            String createDate = StringUtil.getString(item.get("create_date"));
            tv_time.setText(createDate.length() >= 10 ? createDate.substring(0, 10) : createDate);
        } catch (Exception e) {
        }
    }


    /**
     * Picks a badge background from subjects_type: "1" to "10" each have their own drawable, and
     * any other value, including empty, falls back to ic_wrongbook_green. The text is cleared, so
     * only the background shows.
     */
    void getSubject(TextView textView, Map item) {
        String subJectName = StringUtil.getString(item.get("subjects_name"));
        textView.setText("");
        String type = StringUtil.getTrim(item.get("subjects_type"));
        if (type.equals("1")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_yuwen));
        } else if (type.equals("2")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_shuue));
        } else if (type.equals("3")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_yinyu));
        } else if (type.equals("4")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_wuli));
        } else if (type.equals("5")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_huaxue));
        } else if (type.equals("6")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_shengwu));
        } else if (type.equals("7")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_zhengzhi));
        } else if (type.equals("8")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_lishi));
        } else if (type.equals("9")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_dili));
        } else if (type.equals("10")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_read));
        } else {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_wrongbook_green));
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.error_book_fragment;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.fragment_error_book_item;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /***统计图***/
    public void onStatisticsClick() {
        // Opens ErrorBookWebViewActivity with no extra data.
        NavigatorUtil.openActivity(getContext(), ErrorBookWebViewActivity.class);
    }

    /***打开筛选面板***/
    public void onClassNameClick() {
        // The filter drawer slides in from the end edge, and onDrawBtnClick closes it from that
        // same edge.
        drawError.openDrawer(Gravity.END);
    }

    /***科目下拉菜单***/
    public void onDropDownMenu() {
        // Toggles the subject menu based on its current open state.
        if (!dropDownMenu.isOpen()) {
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    public void onDrawBtnClick(View view) {
        switch (view.getId()) {
            // Cancel only closes the drawer. Boxes changed in the drawer have already altered the
            // selection lists, so those changes still apply on the next reload.
            case R.id.error_book_btn_cancel:  //关闭右面板
                drawError.closeDrawer(Gravity.END);
                break;
            case R.id.error_book_btn_determine:  //确定
                // Confirm reloads with the current filters before closing the drawer.
                reloadPage();
                drawError.closeDrawer(Gravity.END);
                break;
        }
    }

    /**
     * 复习
     */
    public void onReviewClick() {
        final ErrorBookPopLayout popLayout = new ErrorBookPopLayout(getContext());
        popLayout.setCallBack(new ErrorBookPopLayout.CallBack() {
            @Override
            public void callBack(int type) {
                // Type 0 opens GroupReviewActivity. Type 1 opens CorrectTestPaperActivity with a
                // callback that reloads the adapter's current page. Any type dismisses the popup
                // afterwards.
                switch (type) {
                    case 0:
                        NavigatorUtil.openActivity(getContext(), GroupReviewActivity.class);
                        break;
                    case 1:
                        NavigatorUtil.openActivity(getContext(), CorrectTestPaperActivity.class, new Callback() {
                            @Override
                            public void onCallback(Object obj) {
                                loadPage(adapter.getPage());
                            }
                        });
                        break;
                }
                popLayout.dismiss();
            }
        });
        // The popup is anchored below the review text view.
        popLayout.showAsDropDown(wrokErrorbookTvReview);
    }

    /**
     * 时间选择
     *
     * @param textView
     */
    public void onTimeChoose(TextView textView) {
        // Maps the tapped view to a picker mode: 0 sets the start date, 1 sets the end date. Any
        // other id opens nothing.
        int order = 0;
        switch (textView.getId()) {
            case R.id.error_book_starttime:
                order = 0;
                setDateTime(order);
                break;
            case R.id.error_book_endtime:
                order = 1;
                setDateTime(order);
                break;
        }
    }

    private void changeTextColor(Drawable drawable, int color) {
        // setCompoundDrawables draws with the drawable's own bounds, so bounds are set to its
        // minimum size first or it would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textsubject.setTextColor(getResources().getColor(color));
        textsubject.setCompoundDrawables(null, null, drawable, null);
    }

    private void setDateTime(final int order) {
        // The picker result is formatted by DateUtil.getDateString, and the same string goes into
        // both the field and its text view.
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                switch (order) {
                    case 0:
                        begin_date = DateUtil.getDateString(date);
                        errorBookStartTime.setText(DateUtil.getDateString(date));
                        break;
                    case 1:
                        // An end date is refused until the start view has text. The early return
                        // also skips the range check below.
                        if (TextUtils.isEmpty(errorBookStartTime.getText())) {
                            MsgUtil.showMsg(getContext(), "请先选择开始时间");
                            return;
                        }
                        end_date = DateUtil.getDateString(date);
                        errorBookEndTime.setText(DateUtil.getDateString(date));
                        break;
                }

                // A compare result of 1 is treated as the end coming before the start, and the
                // end date is cleared. An empty field is still passed to compare_date.
                if (DateUtil.compare_date(errorBookStartTime.getText().toString(), errorBookEndTime.getText().toString()) == 1) {
                    MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                    errorBookEndTime.setText("");
                    end_date = "";
                }
            }
        }).build();
        // The picker is built and shown on each tap, and nothing changes until the user confirms a
        // date.
        pvTime.show();
    }

    private int getIntValue(int dp) {
        // Converts dp to pixels with the screen density, then truncates. At density 1.5, 99 dp
        // becomes 148.5 and is cut to 148 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
