package com.jallevel.newyijianpadstu.classes.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.teacher.main.correct.activity.CorrectActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the uncorrected exams inside one collection. Each row opens CorrectActivity in exam mode.
 */
public class NotCorrectedTestCollectActivity extends ListActivity {

    String questionExamCollectId;//试卷id
    String classesId;//班级id
    String subjectsId;//学科id

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_not_corrected_test_collect);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected String getActivityStringTitle() {
        return "试卷详情";
    }

    @Override
    protected void parseParameters(Object object) {
        // These keys match the map built when a collection row is tapped in
        // NotCorrectedTestActivity. question_exam_id there holds the collection id.
        Map map = (Map)object;
        classesId = StringUtil.getString(map.get("school_class_id"));
        subjectsId = StringUtil.getString(map.get("subjectsId"));
        questionExamCollectId = StringUtil.getString(map.get("question_exam_id"));
        // Loading starts here, not in createContentView, because the ids are known only after
        // parsing.
        getMyDataList();
    }

    @Override
    protected void setView(View convertView, final Map map) {
        TextView text_title = (TextView) convertView.findViewById(R.id.text_title);
        TextView tv_subject = (TextView)convertView.findViewById(R.id.tv_subject);
        text_title.setText(StringUtil.getString(map.get("exam_name")));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map2 = new HashMap();
                map2.put("question_exam_id", map.get("question_exam_id"));
                map2.put("school_class_id", map.get("school_class_id"));
                // 1 is the exam type, as in NotCorrectedTestActivity, so CorrectActivity reads
                // question_exam_id.
                map2.put("subjectIsCheck", 1);
                openActivity(CorrectActivity.class, map2);
            }
        });
        getSubject(tv_subject, map);
    }

    @Override
    protected int getItemLayoutId() {
        // This is the same row layout as the plain rows of NotCorrectedTestActivity. Fields not
        // set in setView keep their layout defaults.
        return R.layout.not_correct_paper_list_item;
    }

    /**
     * 获取未批改试卷列表
     */
    private void getMyDataList() {
        CLassesApi.getUncorrectExamList(getContext(), questionExamCollectId,subjectsId,classesId, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                onPostCallback(data);
            }
        });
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
    public void Onback() {
        closeActivity();
    }
}
