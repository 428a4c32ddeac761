/*
 * Binds one correction-task row for each Map in the list: a grading-type tag, title, date,
 * thumbnail grid, graded status and subject icon, plus a tap that opens CorrectLookActivity. The
 * public subjectIsCheck field chooses between homework mode (0) and exam paper mode (1). It
 * decides the tag, which key supplies the title and which ids the tap passes on. Rows read all
 * their values from string keys of the map, mostly through StringUtil before comparing.
 */
package com.jallevel.newyijianpadstu.main.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.correct.activity.CorrectLookActivity;
import com.jallevel.newyijianpadstu.main.view.NineGridLayout;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorrectAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
    /**
     * 0 means homework grading and 1 exam paper grading; for any other value convert leaves the
     * tag and title as they were and a tap does nothing.
     */
    public int subjectIsCheck = 0;

    /**
     * Rows use the work_fragment_item layout, and the list passed in becomes the adapter's data.
     */
    public CorrectAdapter(List<Map> data) {
        super(R.layout.work_fragment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        // The row's image list is stored in the map under listbg; a value there that is not a List
        // fails here with ClassCastException.
        final List<String> listbg = (List<String>) item.get("listbg");
        ConstraintLayout constraintItem = helper.getView(R.id.work_mian_constraint);
//        根据状态设置是那种作业状态
        TextView titleType = helper.getView(R.id.work_fragment_item_tv_type);
//        学科图标
        TextView subject = helper.getView(R.id.tv_subject);
//        任务名
        HSHTextView name = helper.getView(R.id.work_fragment_tv_class);
//        时间
        HSHTextView time = helper.getView(R.id.work_fragment_item_tv_date);
//        是否批改
        TextView ischeck = helper.getView(R.id.is_complete);


        if (subjectIsCheck == 0) {
            titleType.setText("作业批改");
            titleType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.work_fragment_shape_three_round_orange));
            // A task_type of "2" marks a merged task, whose heading comes from sub_title after a
            // fixed prefix; otherwise homework rows use title, while exam rows below use name.
            if (StringUtil.getString(item.get("task_type")).equals("2")) {
                name.setText("合并任务:\n" + StringUtil.getString(item.get("sub_title")));
            } else {
                name.setText(StringUtil.getString(item.get("title")));
            }
        } else if (subjectIsCheck == 1) {
            titleType.setText("试卷批改");
            titleType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.work_fragment_shape_three_round_cyan));
            if (StringUtil.getString(item.get("task_type")).equals("2")) {
                name.setText("合并任务:\n" + StringUtil.getString(item.get("sub_title")));
            } else {
                name.setText(StringUtil.getString(item.get("name")));
            }
        }

        // An unparseable create_date is logged and the date text is cleared.
        try {
            time.setText(DateUtil.dealDateFormat(StringUtil.getString(item.get("create_date"))));
        } catch (ParseException e) {
            e.printStackTrace();
            time.setText("");
        }


        // The listener reads subjectIsCheck when tapped, not when the row was bound, so changing
        // the field later changes where existing rows lead.
        constraintItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subjectIsCheck == 0) {
                    Map map = new HashMap();
                    // Homework rows need only app_task_id, sent along with the mode value 0.
                    map.put("app_task_id", item.get("app_task_id"));
                    map.put("subjectIsCheck", 0);
                    NavigatorUtil.openActivity(mContext, CorrectLookActivity.class, map);
                } else if (subjectIsCheck == 1) {
                    Map map = new HashMap();
                    // Exam rows are identified by the class id and the exam id together, sent
                    // along with the mode value 1.
                    map.put("school_class_id", item.get("school_class_id"));
                    map.put("question_exam_id", item.get("question_exam_id"));
                    map.put("subjectIsCheck", 1);
                    NavigatorUtil.openActivity(mContext, CorrectLookActivity.class, map);
                }
            }
        });


        NineGridLayout nineGridlayout = helper.getView(R.id.work_fragment_nine_gridlayout);
        nineGridlayout.setIsShowAll(false);
        nineGridlayout.setSpacing(10);
        nineGridlayout.setUrlList(listbg);

        // Status text: "1" shows graded in the check colour, "0" shows ungraded in red, and an
        // empty value clears the label.
        if (StringUtil.getString(item.get("status")).equals("")) {
            ischeck.setText("");
        } else if (StringUtil.getString(item.get("status")).equals("1")) {
            ischeck.setText("已批改");
            ischeck.setTextColor(ContextCompat.getColor(mContext, R.color.work_check_text));
        } else if (StringUtil.getString(item.get("status")).equals("0")) {
            ischeck.setText("未批改");
            ischeck.setTextColor(ContextCompat.getColor(mContext, R.color.mall_red));
        }

        //设置学科标签
        getSubject(subject, item);
    }

    /**
     * Shows the subject as a background image only: the text is cleared, subjects_type values "1"
     * to "10" each pick a drawable, and any other value, including an empty one, gets the green
     * fallback. Example: "3" selects ic_yinyu.
     */
    void getSubject(TextView subject, Map item) {
        StringUtil.getString(item.get("subjects_name"));
        subject.setText("");
        String subjectsType = StringUtil.getTrim(item.get("subjects_type"));
        if (subjectsType.equals("1")) {
            subject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_yuwen));
        } else if (subjectsType.equals("2")) {
            subject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_shuue));
        } else if (subjectsType.equals("3")) {
            subject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_yinyu));
        } else if (subjectsType.equals("4")) {
            subject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_wuli));
        } else if (subjectsType.equals("5")) {
            subject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_huaxue));
        } else if (subjectsType.equals("6")) {
            subject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_shengwu));
        } else if (subjectsType.equals("7")) {
            subject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_zhengzhi));
        } else if (subjectsType.equals("8")) {
            subject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_lishi));
        } else if (subjectsType.equals("9")) {
            subject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_dili));
        } else if (subjectsType.equals("10")) {
            subject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_read));
        } else {
            subject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_wrongbook_green));
        }
    }
}
