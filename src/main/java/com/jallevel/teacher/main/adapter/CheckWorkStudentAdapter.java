/*
 * Quick adapter over student maps for checking work. Each row shows the name with an optional
 * total score and the user number, plus a tag number. The background is red or blue depending on
 * the score and status, and the row is checked only when its position equals ischeck.
 */
package com.jallevel.teacher.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 学生列表
 */

public class CheckWorkStudentAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
    /**
     * Adapter position of the highlighted student; 0 picks the first row. Rows only show a new
     * value after they are bound again.
     */
    public int ischeck = 0;
    /**
     * Threshold that each student's total_score is compared with; it is set through setExam_score.
     */
    public BigDecimal exam_score;

    public CheckWorkStudentAdapter(List<Map> list) {
        super(R.layout.main_work_check_work_of_teacher_student, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        // Example: name "A", score 80 and number "12" give "A(80)\n12"; with no score the text is
        // "A\n12".
        if (!"".equals(StringUtil.getString(item.get("total_score")))) {
            helper.setText(R.id.check_wrok_student_name, StringUtil.getTrim(item.get("user_name")) + "(" + StringUtil.getString(item.get("total_score")) + ")" + "\n" + StringUtil.getString(item.get("user_no")));
        } else {
            helper.setText(R.id.check_wrok_student_name, StringUtil.getTrim(item.get("user_name")) + "\n" + StringUtil.getString(item.get("user_no")));
        }
        // Taps on the name reach the adapter's child click listener.
        helper.addOnClickListener(R.id.check_wrok_student_name);


        // Red when compareTo returns -1, that is exam_score is below the student's total_score, or
        // when status is "-1"; otherwise blue. total_score must be a BigDecimal for this cast.
        if (!"".equals(StringUtil.getString(item.get("total_score"))) && exam_score.compareTo((BigDecimal) item.get("total_score"))==-1) {
            helper.setBackgroundRes(R.id.check_wrok_student_name, R.drawable.selector_check_work_student_checked_red);
        } else if (StringUtil.getTrim(item.get("status")).equals("-1")) {
            helper.setBackgroundRes(R.id.check_wrok_student_name, R.drawable.selector_check_work_student_checked_red);
        } else {
            helper.setBackgroundRes(R.id.check_wrok_student_name, R.drawable.selector_check_work_student_checked_blue);
        }
        if (ischeck == helper.getAdapterPosition()) {
            helper.setChecked(R.id.check_wrok_student_name, true);
        } else {
            helper.setChecked(R.id.check_wrok_student_name, false);
        }
        // The tag number is shown with the prefix 标签编号.
        helper.setText(R.id.tv_number, "标签编号" + StringUtil.getString(item.get("serial_no")));
    }

    public void setExam_score(BigDecimal exam_score) {
        this.exam_score=exam_score;
    }
}
