/*
 * Shows a report for one exam or one homework task. The launch map's subjectIsCheck (1 for exam, 0
 * for work) decides which summary block becomes visible, which statistics request fills its text
 * views, and which pair of fragments the two-tab ViewPager shows. parseParameters shows the block,
 * starts the request, then builds the tabs right away; the request's callback fills in the numbers
 * and the title later. The ids copied from the launch map are reused by initTabLayout and by
 * onExplainClick, which opens ReportExplainActivity with the same subjectIsCheck.
 */
package com.jallevel.newyijianpadstu.report.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CorrectApi;
import com.jallevel.newyijianpadstu.report.fragment.EvaluationFragemnt;
import com.jallevel.newyijianpadstu.report.fragment.ScoreFragment;
import com.jallevel.newyijianpadstu.report.fragment.WorkEvaluationFragemnt;
import com.jallevel.newyijianpadstu.report.fragment.WorkScoreFragment;
import com.jallevel.newyijianpadstu.report.view.GradientTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * Description：考试报表——考试成绩&测评
 */
public class ReportFormPaperActivity extends DialogActivity {
    @BindView(R.id.report_activity_viewpager)
    ViewPager reportActivityViewpager;
    @BindView(R.id.report_activity_gtl)
    GradientTabLayout reportGtl;
    @BindView(R.id.report_text_numberofquestions)
    TextView reportTextNumberofquestions;
    @BindView(R.id.report_text_numberofstudent)
    TextView reportTextNumberofstudent;
    /**
     * In exam mode, this view and the next two show the failed_num, zero_num and full_num values
     * from the statistics response.
     */
    @BindView(R.id.report_text_max_time)
    TextView reportTextMaxTime;
    @BindView(R.id.report_text_min_time)
    TextView reportTextMinTime;
    @BindView(R.id.report_text_ave_time)
    TextView reportTextAveTime;
    @BindView(R.id.report_text_max_score)
    TextView reportTextMaxScore;
    @BindView(R.id.report_text_min_score)
    TextView reportTextMinScore;
    @BindView(R.id.report_text_avg_score)
    TextView reportTextAvgScore;

    /**
     * Made visible only in exam mode, together with lineTestTwo.
     */
    @BindView(R.id.report_line_grade_title)
    LinearLayout reportLineGradeTitle;
    @BindView(R.id.report_line_grade)
    LinearLayout reportLineGrade;

    @BindView(R.id.line_test_2)
    LinearLayout lineTestTwo;

    /**
     * Made visible only in work mode; its three text views are filled from getWorkStatistic.
     */
    @BindView(R.id.line_work)
    LinearLayout lineWork;
    @BindView(R.id.report_text_work_all_right)
    TextView reportTextWorkAllRight;
    @BindView(R.id.report_text_work_more_than_the_num)
    TextView reportTextWorkMoreThanTheNum;
    @BindView(R.id.report_text_work_lessthan_num)
    TextView report_text_work_lessthan_num;

    /**
     * These are the tab labels; their count, not the size of fragmentList, sets how many pages the
     * adapter reports.
     */
    private String[] mTitles;
    private boolean mIsCreated;
    private FragmentPagerAdapter mVpAdapter;

    /**
     * initTabLayout fills this once with two fragments in tab order.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    /**
     * These ids are copied from the launch map. school_class_id is read only in exam mode, so in
     * work mode it is still null when passed on.
     */
    String school_class_id, question_exam_id, task_type = "", app_task_id = "";
    Map resultMap;

    /**
     * 判断科目类型
     * 0：作业，1：考试
     */
    int subjectIsCheck = -1;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report_form_paper);
        ButterKnife.bind(this);
        if (!mIsCreated) {
            mTitles = new String[]{"成绩", "测评"};
            mIsCreated = true;
        }
    }

    @Override
    protected void parseParameters(Object object) {
        // Declared final so the work callback can read task_type and title from it.
        final Map params = (Map) object;
        subjectIsCheck = (int) params.get("subjectIsCheck");
        if (subjectIsCheck == 1) {
            mTitles = new String[]{"成绩", "测评"};
            // These calls use bound views, so ButterKnife.bind in createContentView must have run
            // first.
            reportLineGradeTitle.setVisibility(View.VISIBLE);
            lineTestTwo.setVisibility(View.VISIBLE);
            school_class_id = StringUtil.getString(params.get("school_class_id"));
            question_exam_id = StringUtil.getString(params.get("question_exam_id"));
            // The response arrives later through onSuccess; initTabLayout below runs without
            // waiting, so the tabs appear before the numbers.
            CorrectApi.getStatistical(getContext(), school_class_id, question_exam_id, new OnActionListener() {
                @Override
                public void onSuccess(String message, Object data) {
                    Map map = (Map) data;
                    // The response's name, cut by getLengthText with 9, becomes the title.
                    tvTitle.setText(StringUtil.getLengthText(StringUtil.getString(map.get("name")), 9));
                    reportTextNumberofquestions.setText(StringUtil.getString(map.get("item_sum")));
                    reportTextNumberofstudent.setText(StringUtil.getString(map.get("correct_num")));
                    reportTextMaxScore.setText(StringUtil.getString(map.get("max_score")));
                    reportTextMinScore.setText(StringUtil.getString(map.get("min_score")));
                    reportTextAvgScore.setText(StringUtil.getString(map.get("average")));
                    reportTextMaxTime.setText(StringUtil.getString(map.get("failed_num")));
                    reportTextMinTime.setText(StringUtil.getString(map.get("zero_num")));
                    reportTextAveTime.setText(StringUtil.getString(map.get("full_num")));
                }
            });
        } else if (subjectIsCheck == 0) {
            // In work mode the first tab is labelled for accuracy instead of score.
            mTitles = new String[]{"正确率", "测评"};
            lineWork.setVisibility(View.VISIBLE);
            app_task_id = StringUtil.getString(params.get("app_task_id"));
            CorrectApi.getWorkStatistic(getContext(), app_task_id, new OnActionListener() {
                @Override
                public void onSuccess(String message, Object data) {
                    Map map = (Map) data;
                    // In work mode the title comes from the launch map, not the response.
                    // task_type "2" gives a fixed title; any other value shows the launch title
                    // cut by getLengthText with 9.
                    if (StringUtil.getString(params.get("task_type")).equals("2")) {
                        tvTitle.setText("合并任务");
                    } else {
                        tvTitle.setText(StringUtil.getLengthText(StringUtil.getString(params.get("title")), 9));
                    }
                    reportTextNumberofquestions.setText(StringUtil.getString(map.get("item_sum")));
                    reportTextNumberofstudent.setText(StringUtil.getString(map.get("correct_num")));
                    reportTextWorkAllRight.setText(StringUtil.getString(map.get("all_right_num")));
                    reportTextWorkMoreThanTheNum.setText(StringUtil.getString(map.get("greater_num")));
                    report_text_work_lessthan_num.setText(StringUtil.getString(map.get("less_num")));
                }
            });
        }
        /**
         * 成绩和测评页面
         */
        initTabLayout();
    }
    @Override
    public Resources getResources() {
        // Each call reapplies the AutoSize density adaptation before the resources are returned,
        // so lookups through this activity use the adapted density.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        return super.getResources();
    }

    private void initTabLayout() {
        // Any value other than 1, including the initial -1, gets the work fragments.
        if (subjectIsCheck == 1) {
            fragmentList.add(ScoreFragment.newInstance(school_class_id, question_exam_id));
            fragmentList.add(EvaluationFragemnt.newInstance(question_exam_id, school_class_id));
        } else {
            // On a work report school_class_id is null here.
            fragmentList.add(WorkScoreFragment.newInstance(school_class_id, app_task_id));
            fragmentList.add(WorkEvaluationFragemnt.newInstance(app_task_id));
        }
        mVpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                // This must match the size of fragmentList, or getItem reads past the end of the
                // list.
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        };

        reportGtl.setIndicatorWidthEqualTitle(true);
        reportActivityViewpager.setAdapter(mVpAdapter);
        // The limit equals the tab count, so with two tabs both fragments stay alive while the
        // user switches between them.
        reportActivityViewpager.setOffscreenPageLimit(mTitles.length);
        reportGtl.setViewPager(reportActivityViewpager, mTitles);
    }
    @Override
    protected String getActivityStringTitle() {
        return "报表详情";
    }
    /**
     * Builds the launch map for ReportExplainActivity. Exam mode adds question_exam_id and work
     * mode adds app_task_id; both add school_class_id and subjectIsCheck. With -1, neither id is
     * added and the explain screen adds no fragment.
     */
    public void onExplainClick() {
        Map intent = new HashMap();
        if (subjectIsCheck == 1) {
            intent.put("question_exam_id", question_exam_id);
        } else if (subjectIsCheck == 0) {
            intent.put("app_task_id", app_task_id);
        }
        intent.put("school_class_id", school_class_id);
        intent.put("subjectIsCheck", subjectIsCheck);
        openActivity(ReportExplainActivity.class, intent);
    }
    public void onback() {
        closeActivity();
    }
}
