/*
 * Shows an evaluation page for one exam and class in the inherited WebView. newInstance stores the
 * exam id and class id as arguments, onCreate copies them into fields, and createContentView loads
 * an H5 address that carries both as query parameters.
 */
package com.jallevel.newyijianpadstu.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jallevel.core.common.fragments.WebFragment;

/**
 * 评估
 */
public class EvaluationFragemnt extends WebFragment {
    private static final String ARG_PARAM = "param";
    private String question_exam_id = "";
    private String school_class_id = "";

    public EvaluationFragemnt() {
    }

    public static EvaluationFragemnt newInstance(String question_exam_id, String school_class_id) {
        EvaluationFragemnt fragment = new EvaluationFragemnt();
        Bundle args = new Bundle();
        args.putString("question_exam_id", question_exam_id);
        args.putString("school_class_id", school_class_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            question_exam_id = getArguments().getString("question_exam_id");
            school_class_id = getArguments().getString("school_class_id");
        }
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        // The base call must come first so that mWebView exists; both IDs are appended without URL
        // encoding.
        super.createContentView(inflater, container);
        mWebView.loadUrl("http://portal.example/h5/?question_exam_id=" + question_exam_id + "&school_class_id=" + school_class_id);
    }
}
