/*
 * Shows one class's exams for a subject as a paged list, with a keyword search and a separate card
 * layout for collected wrong-question sets. Launch parameters give the class and subject ids.
 * PageActivity then calls loadPage for each page, which sends the keyword and paging values to
 * CLassesApi and hands the response to onPostCallback. getView draws each row from a Map and
 * builds the parameter maps for the screens a row can open. The field and click wiring come from
 * ButterKnife.bind in createContentView, so editKeyword is null before that call.
 */
package com.jallevel.newyijianpadstu.classes.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class TestPaperListActivity extends PageActivity {

    EditText editKeyword;

    /**
     * Filled by parseParameters. While it is empty, getMyDataList sends no request at all.
     */
    private String classesId;
    private String classesName;
    private String subjectsId;
    /**
     * Shown by the date-select button only when non-null. initPop is what assigns it.
     */
    PopupLayout popupLayout;
    List<Map> testPaperList = new ArrayList<>();
    private String starTime;
    private String endTime;
    private boolean isSelecgOk = false;

    @Override
    protected String getActivityStringTitle() {
        return "";
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test_paper_list);

        // The layout is set before the superclass setup and binding run, so both can find views in
        // it.
        super.createContentView(savedInstanceState);

        ButterKnife.bind(this);

        editKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers a hardware Enter key and IME_ACTION_SEARCH covers the keyboard's
                // search key. For Enter, only the ACTION_DOWN event reloads, so one key press does
                // not reload twice. An IME action arrives with a null event and reloads directly.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        reloadPage();
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void loadPage(Page page) {
        getMyDataList(page.getPageNo(), page.getPageSize());
    }

    private void getMyDataList(int pageNo, int pageSize) {
        if (StringUtil.isNull(classesId)) {
            return;
        }
        // The current text of the keyword field is sent as the search term on every page, so
        // paging stays within the same search.
        CLassesApi.getSubjectsClassPage(getContext(), classesId, subjectsId, editKeyword.getText().toString(), pageNo, pageSize, new OnActionListener() {
            @Override
            public void onSuccess(String action, Object content) {
                onPostCallback(content);
            }
        });
    }

    @Override
    protected void parseParameters(Object params) {
        Map map = (Map) params;
        // StringUtil.getString is used so missing keys become strings rather than causes for a
        // cast error. The ids are stored before reloadPage, so any request it starts sees them.
        classesId = StringUtil.getString(map.get("class_id"));
        classesName = StringUtil.getString(map.get("class_name"));
        subjectsId = StringUtil.getString(map.get("subjects_id"));

        tvTitle.setText(classesName);
        reloadPage();
    }

    private void initPop() {
        View popView;
        popView = View.inflate(getContext(), R.layout.dialog_peper_time, null);
        popupLayout = PopupLayout.init(getContext(), popView);
        popupLayout.setUseRadius(true);
    }

    public void OnAllClick(View view) {
        // One handler serves both the date-select image and the search button, and tells them
        // apart by view id.
        switch (view.getId()) {
            case R.id.img_dataselect:
                if (popupLayout!=null){
                    popupLayout.show(PopupLayout.POSITION_BOTTOM);
                }
                break;
            case R.id.btn_search:
                reloadPage();
                break;
            default:
                break;
        }
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row view is inflated on every call and the recycled view is ignored. Rows of two
        // different layouts can therefore sit in one list without any type check.
        final Map item = (Map) adapter.getDataItem(i);

        // Any is_collect value other than the string "0", including a missing one, takes the
        // collected-set layout.
        if ("0".equals(StringUtil.getString(item.get("is_collect")))) {  //0:普通试卷  1：错题集
            view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.test_paper_list_item, null);
            LinearLayout lineItem = (LinearLayout) view.findViewById(R.id.line_item);
            Button btnClassesDetail = (Button) view.findViewById(R.id.btn_classes_detail); //成绩明细
            Button btnClassesCorrect = (Button) view.findViewById(R.id.btn_classes_correct);

            TextView tv_subject = (TextView) view.findViewById(R.id.tv_subject);
            TextView tv_average = (TextView) view.findViewById(R.id.tv_average);
            TextView text_create_time = (TextView) view.findViewById(R.id.text_create_time);
            TextView max_score = (TextView) view.findViewById(R.id.max_score);
            TextView text_exam_name = (TextView) view.findViewById(R.id.text_exam_name);

            btnClassesDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 班级成绩明细
                    item.put("subjectIsCheck", 1);

                    openActivity(ReportFormPaperActivity.class, item);
                }
            });

            //item 批整本试卷
            btnClassesCorrect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoCorrectLookActivity(item);
                }
            });

            lineItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoCorrectLookActivity(item);
                }
            });

            // The pattern "#.#" keeps at most one decimal and drops trailing zeros. For example,
            // an average of 72.0 shows as "72" and 85.26 shows as "85.3".
            DecimalFormat df = new DecimalFormat("#.#");
            HSHTextView correct_num = (HSHTextView) view.findViewById(R.id.correct_num);
            HSHTextView good_num = (HSHTextView) view.findViewById(R.id.good_num);
            HSHTextView pass_num = (HSHTextView) view.findViewById(R.id.pass_num);
            correct_num.setText("已改试卷：" + item.get("correct_num") + "/" + item.get("students_num"));
            good_num.setText("优秀率：" + df.format(StringUtil.toFloat(item.get("good_num"))) + "%");
            pass_num.setText("及格率：" + df.format(StringUtil.toFloat(item.get("pass_num"))) + "%");
            tv_average.setText("平均分数：" + df.format(StringUtil.toFloat(item.get("average"))) + "分");
            // Only the first ten characters of create_date are kept. A shorter value makes
            // substring throw StringIndexOutOfBoundsException and breaks the row.
            text_create_time.setText("创建日期：" + StringUtil.getString(item.get("create_date")).substring(0, 10));
            max_score.setText("最高分：" + item.get("max_score") + "/" + item.get("exam_score"));

            text_exam_name.setText(StringUtil.getString(item.get("exam_name")));

            getSubject(tv_subject, item);

        } else {//错题集
            view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.test_paper_collect_item, null);

            TextView text_exam_name = (TextView) view.findViewById(R.id.text_exam_name);
            TextView text_paper_num = (TextView) view.findViewById(R.id.text_paper_num); //试卷套数
            TextView tv_subject = (TextView) view.findViewById(R.id.tv_subject);
            TextView text_create_time = (TextView) view.findViewById(R.id.text_create_time);

            text_exam_name.setText(StringUtil.getString(item.get("exam_name")));
            text_create_time.setText("创建日期：" + StringUtil.getString(item.get("create_date")).substring(0, 10));
            getSubject(tv_subject, item);


            LinearLayout lineItem = (LinearLayout) view.findViewById(R.id.line_item);
            text_paper_num.setText(StringUtil.getString(item.get("paper_num")) + "套");
            lineItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The collected set is opened with this activity's class and subject ids. Its
                    // own question_exam_collect_id is passed under the key question_exam_id, the
                    // same key a normal paper uses.
                    Map map = new HashMap<>();
                    map.put("school_class_id", classesId);
                    map.put("question_exam_id", item.get("question_exam_collect_id"));
                    map.put("subjectsId", subjectsId);
                    openActivity(TestCollectListActivity.class, map);
                }
            });
        }


        return view;
    }

    private void gotoCorrectLookActivity(Map item) {
        // A fresh map with just these three keys is passed, not the row item itself, so the next
        // screen receives only these values.
        Map map = new HashMap<>();
        map.put("school_class_id", item.get("school_class_id"));
        map.put("question_exam_id", item.get("question_exam_id"));
        map.put("subjectIsCheck", 1);
        openActivity(CorrectLookActivity.class, map);
    }

    void getSubject(TextView textView, Map item) {
        StringUtil.getString(item.get("subjects_name"));
        // The text is cleared so that only the subject background image shows on the badge.
        textView.setText("");
// subjects_type 1语文 2数学 3英语 4物理 5化学 6生物 7政治 8历史 9地理
        String subjects_type = StringUtil.getTrim(item.get("subjects_type"));
        if (subjects_type.equals("1")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_yuwen));
        } else if (subjects_type.equals("2")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_shuue));
        } else if (subjects_type.equals("3")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_yinyu));
        } else if (subjects_type.equals("4")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_wuli));
        } else if (subjects_type.equals("5")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_huaxue));
        } else if (subjects_type.equals("6")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_shengwu));
        } else if (subjects_type.equals("7")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_zhengzhi));
        } else if (subjects_type.equals("8")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_lishi));
        } else if (subjects_type.equals("9")) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_dili));
        } else if (subjects_type.equals("10")) {
            // Type "10" gets its own icon. Any other value, including an empty one, falls through
            // to the green wrong-book icon below.
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_read));
        } else {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_wrongbook_green));
        }
    }

    /**
     * Bound to the text_black view and closes this screen.
     */
    public void Onback() {
        closeActivity();
    }
}
