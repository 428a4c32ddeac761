/*
 * Lists a class's exam result summaries page by page and opens report or marking screens from each
 * row. parseParameters reads the class, subject and exam ids from the incoming map and calls
 * reloadPage. The base class then calls loadPage, which requests one page through CLassesApi with
 * the current search keyword and passes the result to onPostCallback. setView fills each row with
 * the marked-paper count, rates and average, and picks a subject background from subjects_type.
 */
package com.jallevel.newyijianpadstu.classes.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.PageActivity;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;
import com.jallevel.newyijianpadstu.report.activity.ReportFormPaperActivity;
import com.jallevel.teacher.main.correct.activity.CorrectLookActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestCollectListActivity extends PageActivity {
    /**
     * Its text is read at each request, so whatever is typed when a page loads filters that page.
     */
    EditText editKeyword;
    /**
     * Stays null unless initPop runs, and OnAllClick checks for that before showing it.
     */
    PopupLayout popupLayout;
    List<Map> testPaperList = new ArrayList<>();
    private String questionExamCollectId;
    private String classesId;
    private String subjectsId;
    private String starTime;
    private String endTime;
    private boolean isSelecgOk = false;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test_collect_list);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        editKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //自定义实现键盘监听
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //actionId 为 UNSPECIFIED 或 SEARCH 时刷新列表，按键事件只在按下时处理
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Reloads once per action: with no key event, or on the key-down event only.
                    // Returning false leaves the keyboard's default handling in place.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        reloadPage();
                    }
                }
                return false;
            }
        });

    }

    @Override
    protected void loadPage(Page page) {
        // Page number and size come from the base class's Page, and every page goes through the
        // same request path.
        getMyDataList(page.getPageNo(), page.getPageSize());
    }

    private void getMyDataList(int page, int limit) {
        // Until parseParameters has set a class id that StringUtil.isNull does not reject, no
        // request is sent and onPostCallback is not called for that page.
        if (StringUtil.isNull(classesId)) {
            return;
        }

        // subjectsId and questionExamCollectId narrow the query alongside the keyword, and both
        // come from parseParameters.
        CLassesApi.getClassSubjectsExamCollectPage(getContext(), classesId, subjectsId, questionExamCollectId, editKeyword.getText().toString(), page, limit, new OnActionListener() {
            @Override
            public void onSuccess(String apiName, Object rsData) {
                onPostCallback(rsData);
            }
        });
    }

    @Override
    protected void parseParameters(Object data) {
        // data must be a Map; the ids are stored before reloadPage so the first load already has
        // them.
        Map map = (Map) data;
        classesId = StringUtil.getString(map.get("school_class_id"));
        subjectsId = StringUtil.getString(map.get("subjectsId"));
        questionExamCollectId = StringUtil.getString(map.get("question_exam_id"));
        reloadPage();

    }

    private void initPop() {
        // The dialog view is inflated and wrapped in a PopupLayout with rounded corners.
        View dateDialog = View.inflate(getContext(), R.layout.dialog_peper_time, null);
        popupLayout = PopupLayout.init(getContext(), dateDialog);
        popupLayout.setUseRadius(true);

    }

    /**
     * Dispatches by view id for the search button and the date icon; any other id does nothing.
     */
    public void OnAllClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                reloadPage();
                break;
            case R.id.img_dataselect:
                if (popupLayout != null) {
                    popupLayout.show(PopupLayout.POSITION_BOTTOM);
                }
                break;
        }
    }

    @Override
    protected void setView(View view, final Map item) {
        //详情跳转
        LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.line_item);
        Button btn_classes_detail = (Button) view.findViewById(R.id.btn_classes_detail);
        Button btn_classes_correct = (Button) view.findViewById(R.id.btn_classes_correct);
        TextView textView = (TextView) view.findViewById(R.id.tv_subject);
        TextView tv_average = (TextView) view.findViewById(R.id.tv_average);
        btn_classes_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts subjectIsCheck into the row's own map, so the flag stays on that item
                // object and is passed along with all its other fields.
                item.put("subjectIsCheck", 1);
                openActivity(ReportFormPaperActivity.class, item);
            }
        });
        btn_classes_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The correct button and a tap on the row itself both open the same marking
                // screen.
                gotoCorrectLookActivity(item);
            }
        });
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCorrectLookActivity(item);
            }
        });
        // The pattern "#.#" keeps at most one decimal and drops a trailing zero, so 66.67 shows as
        // 66.7 and 80.0 shows as 80.
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        HSHTextView tv_correct_num = (HSHTextView) view.findViewById(R.id.correct_num);
        HSHTextView tv_good_num = (HSHTextView) view.findViewById(R.id.good_num);
        HSHTextView tv_pass_num = (HSHTextView) view.findViewById(R.id.pass_num);
        // Shows marked papers over students, for example 12/40, using the raw values from the item
        // map.
        tv_correct_num.setText("已改试卷：" + item.get("correct_num") + "/" + item.get("students_num"));
        tv_good_num.setText("优秀率：" + decimalFormat.format(StringUtil.toFloat(item.get("good_num"))) + "%");
        tv_pass_num.setText("及格率：" + decimalFormat.format(StringUtil.toFloat(item.get("pass_num"))) + "%");
        tv_average.setText("平均分数：" + decimalFormat.format(StringUtil.toFloat(item.get("average"))) + "分");
        getSubject(textView, item);


    }

    /**
     * Builds a new map holding only the class id, exam id and subjectIsCheck, so the row map is
     * left unchanged on this path.
     */
    private void gotoCorrectLookActivity(Map item) {
        Map map = new HashMap();
        map.put("school_class_id", item.get("school_class_id"));
        map.put("question_exam_id", item.get("question_exam_id"));
        map.put("subjectIsCheck", 1);
        openActivity(CorrectLookActivity.class, map);
    }

    void getSubject(TextView textView, Map item) {
        StringUtil.getString(item.get("subjects_name"));
        // Empties the text so the subject shows only as the background image.
        textView.setText("");
        String subjectId = StringUtil.getTrim(item.get("subjects_type"));
        // Each of the ids "1" to "10" selects its own drawable; any other value falls through to
        // the last branch and gets ic_wrongbook_green.
        if (subjectId.equals("1")) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_yuwen);
            textView.setBackground(drawable);
        } else if (subjectId.equals("2")) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_shuue);
            textView.setBackground(drawable);
        } else if (subjectId.equals("3")) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_yinyu);
            textView.setBackground(drawable);
        } else if (subjectId.equals("4")) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_wuli);
            textView.setBackground(drawable);
        } else if (subjectId.equals("5")) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_huaxue);
            textView.setBackground(drawable);
        } else if (subjectId.equals("6")) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_shengwu);
            textView.setBackground(drawable);
        } else if (subjectId.equals("7")) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_zhengzhi);
            textView.setBackground(drawable);
        } else if (subjectId.equals("8")) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_lishi);
            textView.setBackground(drawable);
        } else if (subjectId.equals("9")) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_dili);
            textView.setBackground(drawable);
        } else if (subjectId.equals("10")) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_read);
            textView.setBackground(drawable);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_wrongbook_green);
            textView.setBackground(drawable);
        }

    }


    public void Onback() {
        closeActivity();
    }

    @Override
    protected String getActivityStringTitle() {
        return "试卷详情";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.test_paper_list_item;
    }


}
