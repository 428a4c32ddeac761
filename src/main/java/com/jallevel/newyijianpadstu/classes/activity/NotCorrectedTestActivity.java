package com.jallevel.newyijianpadstu.classes.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.AiCorrectApi;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.newyijianpadstu.classes.adapter.SubjectListAdapter;
import com.jallevel.newyijianpadstu.classes.adapter.TypeListAdapter;
import com.jallevel.newyijianpadstu.classes.adapter.WorkDeatilAdapter;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;
import com.jallevel.teacher.main.correct.activity.CorrectActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists uncorrected homework and exams, filtered by subject, by type (homework or exam) and by
 * keyword. Rows whose is_collect is "1" open NotCorrectedTestCollectActivity; all other rows open
 * CorrectActivity.
 */
public class NotCorrectedTestActivity extends ListActivity {

    //筛选栏相关的变量
    EditText editTextKeyWord;
    RecyclerView recySubjectList;
    RecyclerView recyTypeList;
    DrawerLayout correctDrawer;

    /**
     * Position chosen in classNameList: 0 is homework, 1 is exam. It is sent to the server as-is
     * and decides which ids each row passes on, so the order of classNameList must not change.
     */
    int subjectIsCheck = 0;
    /**
     * Type that the rows currently shown were loaded with.
     */
    int loadedType = 0;
    List<String> classNameList = new ArrayList<>();//初始化归类列表
    TypeListAdapter typeListAdapter;
    int gardleCheck = 0;//当前所选年级
    String school_subjects_id;//学科id
    SubjectListAdapter subjectListAdapter;
    /**
     * The subject adapter holds this same list, so it is cleared and refilled, never replaced.
     */
    List<Map> gradeMaplist = new ArrayList<>();


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_not_corrected_test);
        super.createContentView(savedInstanceState);
        // ButterKnife looks up the bound views in this layout, so it must run after
        // setContentView.
        ButterKnife.bind(this);
        // initView uses the bound fields, so it must follow bind. initDate then loads the
        // subjects, and that triggers the first list request.
        initView();
        initDate();
    }

    private void initView() {
        // Position 0 is homework and 1 is exam; subjectIsCheck relies on this order.
        classNameList.add("作业");
        classNameList.add("试卷");
        editTextKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        getMyDataList();
                        break;
                }
                // Returning false lets the default IME handling still run after the search starts.
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recySubjectList.setLayoutManager(layoutManager);
        recyTypeList.setLayoutManager(layoutManager2);
        subjectListAdapter = new SubjectListAdapter(gradeMaplist);
        subjectListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped subject's id, marks it as checked and reloads the list with
                // the current type and keyword.
                school_subjects_id = StringUtil.getTrim(gradeMaplist.get(position).get("school_subjects_id"));
                subjectListAdapter.ischeck = position;
                subjectListAdapter.notifyDataSetChanged();
                getMyDataList();
            }
        });
        recySubjectList.setAdapter(subjectListAdapter);
        typeListAdapter = new TypeListAdapter(classNameList);
        typeListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The type position is both the request parameter and the branch selector in
                // getView.
                subjectIsCheck = position;
                typeListAdapter.ischeck = position;
                typeListAdapter.notifyDataSetChanged();
                getMyDataList();
            }
        });
        recyTypeList.setAdapter(typeListAdapter);
    }

    private void initDate() {
        AiCorrectApi.getScreenSubjectList(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                gradeMaplist.clear();
                gradeMaplist.addAll((List<Map>) data);
                // The first subject becomes the initial filter, so the first list load uses it.
                if (gradeMaplist.size() > 0) {
                    school_subjects_id = StringUtil.getTrim(gradeMaplist.get(0).get("school_subjects_id"));
                }
                getMyDataList();
                subjectListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取未批改列表
     */
    private void getMyDataList() {
        // The type goes as a string, e.g. "1" for exam. The keyword is whatever is typed and may
        // be empty.
        final int requestType = subjectIsCheck;
        CLassesApi.getUncorrectList(getContext(), subjectIsCheck + "", school_subjects_id, StringUtil.getString(editTextKeyWord.getText()), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                loadedType = requestType;
                onPostCallback(data);
            }
        });
    }


    @Override
    protected String getActivityStringTitle() {
        return "未批改数据";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView.
        Map map = (Map) adapter.getDataItem(position);
        View v;
        // is_collect "1" marks a collection of papers, which gets its own row layout.
        if ("1".equals(StringUtil.getString(map.get("is_collect")))) {
            v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.test_paper_collect_item, null);
            TextView text_exam_name = (TextView) v.findViewById(R.id.text_exam_name);
            TextView tv_subject = (TextView) v.findViewById(R.id.tv_subject);
            TextView text_create_time = (TextView) v.findViewById(R.id.text_create_time);
            TextView text_paper_num = (TextView) v.findViewById(R.id.text_paper_num);
            text_exam_name.setText(StringUtil.getString(map.get("exam_name")));
            // Shows only the first 10 characters of create_date.
            text_create_time.setText("创建日期：" + StringUtil.getString(map.get("create_date")).substring(0, 10));
            text_paper_num.setText(StringUtil.getString(map.get("paper_num")) + "套");
            getSubject(tv_subject, map);
            LinearLayout line_item = (LinearLayout) v.findViewById(R.id.line_item);
            line_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map map2 = new HashMap();
                    map2.put("school_class_id", map.get("school_class_id"));
                    // The collection id is passed under the key question_exam_id, which
                    // NotCorrectedTestCollectActivity reads.
                    map2.put("question_exam_id", map.get("question_exam_collect_id"));
                    // Passes the currently selected subject, not the row's own.
                    map2.put("subjectsId", school_subjects_id);
                    openActivity(NotCorrectedTestCollectActivity.class, map2);
                }
            });

        } else {
            v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.not_correct_paper_list_item, null);
            LinearLayout line_marge = (LinearLayout) v.findViewById(R.id.line_marge);
            TextView text_title = (TextView) v.findViewById(R.id.text_title);
            TextView tv_subject = (TextView) v.findViewById(R.id.tv_subject);//学科
            TextView tv_subtitle = (TextView) v.findViewById(R.id.tv_subtitle);//作业归属班级
            TextView tv_student_num = (TextView) v.findViewById(R.id.tv_student_num);//班级人数
            TextView tv_un_correct_num = (TextView) v.findViewById(R.id.tv_un_correct_num);//未批改人数
            TextView tv_class_name = (TextView) v.findViewById(R.id.tv_class_name);//所在班级
            // Only homework rows (type 0) can be merged tasks. Exam rows show exam_name.
            if (subjectIsCheck == 0) {
                text_title.setText(StringUtil.getString(map.get("title")));

                // task_type "2" marks a merged task. Its title then holds a JSON list of entries,
                // which is parsed only when the merge bar is tapped.
                if (StringUtil.getString(map.get("task_type")).equals("2")) {
                    text_title.setText("合并任务");
                    line_marge.setVisibility(View.VISIBLE);
                    line_marge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Map> user_ids_json = JSONUtil.parseJSONToList(StringUtil.getString(map.get("title")));
                            initUserPop(user_ids_json);
                        }
                    });
                } else {
                    text_title.setText(StringUtil.getString(map.get("title")));
                    line_marge.setVisibility(View.GONE);
                }
            } else {
                text_title.setText(StringUtil.getString(map.get("exam_name")));
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map map2 = new HashMap();
                    // The type is the one the shown rows were loaded with. Exams pass
                    // question_exam_id; homework passes app_task_id and work_book_id.
                    if (loadedType == 1) {
                        map2.put("question_exam_id", map.get("question_exam_id"));
                    } else if (loadedType == 0) {
                        map2.put("app_task_id", map.get("app_task_id"));
                        map2.put("work_book_id", map.get("work_book_id"));
                    }
                    map2.put("school_class_id", map.get("school_class_id"));
                    // CorrectActivity gets the type so it knows which ids it received.
                    map2.put("subjectIsCheck", loadedType);
                    openActivity(CorrectActivity.class, map2);
                }
            });
            getSubject(tv_subject, map);
            tv_class_name.setText(StringUtil.getString(map.get("name")));
            tv_subtitle.setText(StringUtil.getString(map.get("sub_title")));
            tv_student_num.setText("班级人数：" + StringUtil.getString(map.get("students_num")) + "人");
            tv_un_correct_num.setText("待批改人数" + StringUtil.getString(map.get("un_correct_num")) + "人");
        }
        return v;
    }

    @Override
    protected void setView(View view, Map map) {

    }

    /**
     * 设置图标样式
     */
    void getSubject(TextView collectSubject, Map map) {
        String subjectsName = StringUtil.getString(map.get("subjects_name"));
        collectSubject.setText("");
        String sub = StringUtil.getTrim(map.get("subjects_type"));
        if (sub.equals("1")) {
            collectSubject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_yuwen));
        } else if (sub.equals("2")) {
            collectSubject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_shuue));
        } else if (sub.equals("3")) {
            collectSubject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_yinyu));
        } else if (sub.equals("4")) {
            collectSubject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_wuli));
        } else if (sub.equals("5")) {
            collectSubject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_huaxue));
        } else if (sub.equals("6")) {
            collectSubject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_shengwu));
        } else if (sub.equals("7")) {
            collectSubject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_zhengzhi));
        } else if (sub.equals("8")) {
            collectSubject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_lishi));
        } else if (sub.equals("9")) {
            collectSubject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_dili));
        } else if (sub.equals("10")) {
            collectSubject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_read));
        } else {
            collectSubject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_wrongbook_green));
        }
    }

    /**
     * Shows a merged task's entries in a centred popup. The first entry's name fills tv_name. With
     * an empty list, tv_name keeps its layout visibility.
     */
    private void initUserPop(List<Map> user_ids_json) {
        View popupView = View.inflate(getContext(), R.layout.explain_dialog_student, null);
        PopupLayout popupLayoutList = PopupLayout.init(getContext(), popupView);
        TextView text_cancel = (TextView) popupView.findViewById(R.id.text_cancel);
        TextView text_class_title = (TextView) popupView.findViewById(R.id.text_class_title);
        TextView tv_name = (TextView) popupView.findViewById(R.id.tv_name);
        if (user_ids_json.size() > 0) {
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(StringUtil.getString(user_ids_json.get(0).get("name")));
        }
        text_class_title.setText("任务详情");
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupLayoutList.dismiss();
            }
        });
        popupLayoutList.setUseRadius(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recy_user_list);
        recyclerView.setLayoutManager(linearLayoutManager);
        WorkDeatilAdapter workDeatilAdapter = new WorkDeatilAdapter(user_ids_json);
        recyclerView.setAdapter(workDeatilAdapter);
        popupLayoutList.show(PopupLayout.POSITION_CENTER);
    }

    /**
     * Bound to the text_black click by the generated binding.
     */
    public void Onback() {
        closeActivity();
    }
}
