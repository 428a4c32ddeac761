/*
 * Binds the report-form activity's seventeen view fields by id and type, sends clicks on
 * text_explain to onExplainClick and clicks on text_black to onback, and reverses all of this in
 * unbind.
 */
package com.jallevel.newyijianpadstu.report.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.report.view.GradientTabLayout;

public class ReportFormPaperActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; when it is null, the bindings have been
     * cleared.
     */
    private ReportFormPaperActivity target;

    /**
     * These are held only so unbind can detach their click listeners.
     */
    private View explainView;
    private View backView;

    /**
     * Binds against the window's decor view, so the content view must already be set; the
     * two-argument form accepts any source view.
     */
    public ReportFormPaperActivity_ViewBinding(ReportFormPaperActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReportFormPaperActivity_ViewBinding(final ReportFormPaperActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup casts to the given class; the quoted description names the field in the
        // error thrown when the id is missing or the view has the wrong type.
        target.reportActivityViewpager = Utils.findRequiredViewAsType(source, R.id.report_activity_viewpager, "field 'reportActivityViewpager'", ViewPager.class);
        target.reportGtl = Utils.findRequiredViewAsType(source, R.id.report_activity_gtl, "field 'reportGtl'", GradientTabLayout.class);
        target.reportTextNumberofquestions = Utils.findRequiredViewAsType(source, R.id.report_text_numberofquestions, "field 'reportTextNumberofquestions'", TextView.class);
        target.reportTextNumberofstudent = Utils.findRequiredViewAsType(source, R.id.report_text_numberofstudent, "field 'reportTextNumberofstudent'", TextView.class);
        target.reportTextMaxTime = Utils.findRequiredViewAsType(source, R.id.report_text_max_time, "field 'reportTextMaxTime'", TextView.class);
        target.reportTextMinTime = Utils.findRequiredViewAsType(source, R.id.report_text_min_time, "field 'reportTextMinTime'", TextView.class);
        target.reportTextAveTime = Utils.findRequiredViewAsType(source, R.id.report_text_ave_time, "field 'reportTextAveTime'", TextView.class);
        target.reportTextMaxScore = Utils.findRequiredViewAsType(source, R.id.report_text_max_score, "field 'reportTextMaxScore'", TextView.class);
        target.reportTextMinScore = Utils.findRequiredViewAsType(source, R.id.report_text_min_score, "field 'reportTextMinScore'", TextView.class);
        target.reportTextAvgScore = Utils.findRequiredViewAsType(source, R.id.report_text_avg_score, "field 'reportTextAvgScore'", TextView.class);
        // report_line_grade_title and line_test_2 are the blocks the activity shows only for
        // exams, and line_work the block it shows only for work.
        target.reportLineGradeTitle = Utils.findRequiredViewAsType(source, R.id.report_line_grade_title, "field 'reportLineGradeTitle'", LinearLayout.class);
        target.reportLineGrade = Utils.findRequiredViewAsType(source, R.id.report_line_grade, "field 'reportLineGrade'", LinearLayout.class);
        target.lineTestTwo = Utils.findRequiredViewAsType(source, R.id.line_test_2, "field 'lineTestTwo'", LinearLayout.class);
        target.lineWork = Utils.findRequiredViewAsType(source, R.id.line_work, "field 'lineWork'", LinearLayout.class);
        target.reportTextWorkAllRight = Utils.findRequiredViewAsType(source, R.id.report_text_work_all_right, "field 'reportTextWorkAllRight'", TextView.class);
        target.reportTextWorkMoreThanTheNum = Utils.findRequiredViewAsType(source, R.id.report_text_work_more_than_the_num, "field 'reportTextWorkMoreThanTheNum'", TextView.class);
        target.report_text_work_lessthan_num = Utils.findRequiredViewAsType(source, R.id.report_text_work_lessthan_num, "field 'report_text_work_lessthan_num'", TextView.class);
        // The debouncing listener ignores further taps until it re-enables itself on the main
        // thread, so a fast double tap calls onExplainClick once.
        view = Utils.findRequiredView(source, R.id.text_explain, "method 'onExplainClick'");
        explainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExplainClick();
            }
        });
        // Back uses the same text_black id as in the report-explain activity's binding.
        view = Utils.findRequiredView(source, R.id.text_black, "method 'onback'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onback();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be nulled first, so a second unbind throws, while the
        // activity's fields below are still cleared.
        ReportFormPaperActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // After this the activity holds no view references; any of these fields used later is null
        // and throws NullPointerException.
        target.reportActivityViewpager = null;
        target.reportGtl = null;
        target.reportTextNumberofquestions = null;
        target.reportTextNumberofstudent = null;
        target.reportTextMaxTime = null;
        target.reportTextMinTime = null;
        target.reportTextAveTime = null;
        target.reportTextMaxScore = null;
        target.reportTextMinScore = null;
        target.reportTextAvgScore = null;
        target.reportLineGradeTitle = null;
        target.reportLineGrade = null;
        target.lineTestTwo = null;
        target.lineWork = null;
        target.reportTextWorkAllRight = null;
        target.reportTextWorkMoreThanTheNum = null;
        target.report_text_work_lessthan_num = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbind.
        explainView.setOnClickListener(null);
        explainView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
