/*
 * Lists each student's score and rank for one class and exam, and opens a per-student H5 report
 * when a row is tapped. createContentView first builds the RecyclerView with a ScoreAdapter over
 * stringList, then getData fetches the achievement list and refills stringList in place. initData
 * must run first, because the fetch callback notifies scoreAdapter. The adapter holds this same
 * list object, which is why the callback refills it instead of assigning a new list, so that
 * notifyDataSetChanged shows the new rows.
 */
package com.jallevel.newyijianpadstu.report.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CorrectApi;
import com.jallevel.newyijianpadstu.correct.activity.H5reportActivity;
import com.jallevel.newyijianpadstu.report.adapter.ScoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreFragment extends BaseFragment {
    String school_class_id;
    String question_exam_id;

    ScoreAdapter scoreAdapter;
    List<Map> stringList = new ArrayList<>();

    @BindView(R.id.report_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.task_type_text)
    TextView task_type_text;

    public ScoreFragment() {

    }

    /**
     * The first argument is stored as the class id and the second as the exam id, the reverse of
     * the order EvaluationFragemnt.newInstance takes.
     */
    public static ScoreFragment newInstance(String param1, String param2) {
        ScoreFragment fragment = new ScoreFragment();
        Bundle args = new Bundle();
        args.putString("school_class_id", param1);
        args.putString("question_exam_id", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key defaults to an empty string; without any arguments both fields stay
            // null.
            school_class_id = getArguments().getString("school_class_id", "");
            question_exam_id = getArguments().getString("question_exam_id", "");
        }
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        initData();
        getData();
    }

    private void getData() {
        CorrectApi.getAchievement(getContext(), school_class_id, question_exam_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                stringList.clear();
                stringList.addAll((List<Map>) data);
                scoreAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter shows this view whenever stringList is empty. It is inflated against the
        // recycler's parent to get layout params, but it is not attached there.
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.common_none_data, (ViewGroup) recyclerView.getParent(), false);
        scoreAdapter = new ScoreAdapter(getContext(), stringList);
        scoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // position comes from the adapter and indexes stringList. The H5 address
                    // carries the session token and exam id, and the activity receives it together
                    // with the exam id, the tapped user's app_user_id and subjectIsCheck set to 1.
                    // Any exception here is swallowed, so a failed tap does nothing.
                    String app_user_id = StringUtil.getString(stringList.get(position).get("app_user_id"));
                    Map map = new HashMap();
                    String url = "http://portal.example/stu-statistics/h5/?type=exam&token=" + Session.getUserToken() + "&question_exam_id=" + question_exam_id;
                    map.put("question_exam_id", question_exam_id);
                    map.put("url", url);
                    map.put("app_user_id", app_user_id);
                    map.put("subjectIsCheck", 1);
                    NavigatorUtil.openActivity(getContext(), H5reportActivity.class, map);
                } catch (Exception err) {
                }
            }
        });
        scoreAdapter.setEmptyView(view);
        recyclerView.setAdapter(scoreAdapter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.report_form_score_fragment;
    }

    @Override
    protected void onLoadingData() {

    }
}
