/*
 * Lists a task's students ranked by accuracy and opens a per-student web report when a row's child
 * view is tapped. The arguments hold the class id and the task id. After the activity is created,
 * initData wires the list and its adapter, then getData fills the shared stringList from the
 * server. AutoSize density adaptation is applied when the view is created and again just before
 * the adapter is attached.
 */
package com.jallevel.newyijianpadstu.report.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CorrectApi;
import com.jallevel.newyijianpadstu.correct.activity.H5reportActivity;
import com.jallevel.newyijianpadstu.report.adapter.WorkScoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeCompat;

public class WorkScoreFragment extends BaseFragment {
    @BindView(R.id.recycler_report_student)
    RecyclerView recyclerView;
    @BindView(R.id.task_type_text)
    TextView task_type_text;

    /**
     * Argument keys; onCreate substitutes empty strings when the bundle lacks them.
     */
    private static final String ARG_PARAM1 = "school_class_id";
    private static final String ARG_PARAM2 = "app_task_id";
    String school_class_id;
    String app_task_id;


    /**
     * param1 is stored as the class id and param2 as the task id.
     */
    public static WorkScoreFragment newInstance(String param1, String param2) {
        WorkScoreFragment fragment = new WorkScoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            school_class_id = getArguments().getString(ARG_PARAM1, "");
            app_task_id = getArguments().getString(ARG_PARAM2, "");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.report_form_score_fragment;
    }

    @Override
    protected void onLoadingData() {

    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        AutoSize.autoConvertDensityOfGlobal(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run first, because the reply in getData calls notifyDataSetChanged on
        // scoreAdapter, which initData creates.
        initData();
        getData();
    }

    private void getData() {
        CorrectApi.getWorkAccuracyRank(getContext(), app_task_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                // The list is refilled in place because the adapter was built around this same
                // list object.
                stringList.clear();
                stringList.addAll((List) data);
                scoreAdapter.notifyDataSetChanged();
            }
        });
    }

    WorkScoreAdapter scoreAdapter;
    List<Map> stringList = new ArrayList<>();

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The empty view shows while stringList has no rows, including before the first reply
        // arrives.
        View emptyView = getLayoutInflater().inflate(R.layout.common_none_data, (ViewGroup) recyclerView.getParent(), false);
        scoreAdapter = new WorkScoreAdapter(getContext(), stringList);
        scoreAdapter.setEmptyView(emptyView);
        scoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's app_user_id and this fragment's task id go into the report
                // address and, with subjectIsCheck 0, into the extras passed to H5reportActivity.
                // Any failure is swallowed and nothing opens.
                try {
                    String app_user_id = StringUtil.getString(stringList.get(position).get("app_user_id"));
                    Map<String, Object> map = new HashMap<>();
                    String url = "http://pg.reports.example/stu-statistics/h5/?type=work&app_user_id=" + app_user_id + "&app_task_id=" + app_task_id;
                    map.put("app_task_id",app_task_id);
                    map.put("url",url);
                    map.put("app_user_id", app_user_id);
                    map.put("subjectIsCheck", 0);
                    NavigatorUtil.openActivity(getContext(), H5reportActivity.class, map);
                } catch (Exception e) {
                }
            }
        });
        // Density adaptation is reapplied to the fragment's resources right before the list is
        // attached.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        recyclerView.setAdapter(scoreAdapter);
    }
}
