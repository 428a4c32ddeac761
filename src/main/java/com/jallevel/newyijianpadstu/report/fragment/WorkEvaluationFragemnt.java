/*
 * Shows a task's evaluation report as a web page. newInstance stores the task id in the arguments
 * under "app_task_id", onCreate reads it back, and createContentView builds the page address from
 * it and loads that page into the WebView the parent class provides.
 */
package com.jallevel.newyijianpadstu.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jallevel.core.common.fragments.WebFragment;

public class WorkEvaluationFragemnt extends WebFragment {

    private static final String ARG_PARAM = "param";
    private String app_task_id = "";
    public static WorkEvaluationFragemnt newInstance(String param) {
        WorkEvaluationFragemnt fragment = new WorkEvaluationFragemnt();
        Bundle args = new Bundle();
        args.putString("app_task_id", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the id keeps its initial value and is still added to the address.
            app_task_id = getArguments().getString("app_task_id");
        }
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        String url="http://pg.reports.example/work/h5/?app_task_id="+app_task_id;
        mWebView.loadUrl(url);
    }
}
