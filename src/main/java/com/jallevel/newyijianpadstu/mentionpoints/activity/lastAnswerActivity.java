package com.jallevel.newyijianpadstu.mentionpoints.activity;

/**
 * 上期答案：the answer page of a previous paper, otherwise as lastPointsActivity.
 */
public class lastAnswerActivity extends lastPointsActivity {

    @Override
    protected String getActivityStringTitle() {
        return "上期答案";
    }

    @Override
    protected String getReportUrl() {
        return super.getReportUrl() + "&show_answer=1";
    }
}
