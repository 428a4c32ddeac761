/*
 * Shows one teacher task to a student. The launch map gives two ids, getDate sends them to
 * TaskApi.getWorkTaskDetailsStudent, and the response map fills the header, dates, image grid and
 * task period. The response stays in the item field and is read again when the card is tapped. A
 * tap opens CorrectLookActivity with arguments that depend on type and task_type, or shows a
 * message. Both back paths close the screen.
 */
package com.jallevel.newyijianpadstu.errorbook;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.TaskApi;
import com.jallevel.newyijianpadstu.correct.activity.CorrectLookActivity;
import com.jallevel.newyijianpadstu.main.view.NineGridLayout;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class TaskDetailActivity extends DialogActivity {


    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView TasktvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.btn_finish_2)
    Button btnFinish2;
    @BindView(R.id.linear_finish_go)
    LinearLayout linearFinishGo;
    @BindView(R.id.task_relative)
    RelativeLayout taskRelative;//任务布局

    @BindView(R.id.work_mian_constraint)
    ConstraintLayout constraintLayout;
    @BindView(R.id.work_fragment_item_tv_date)
    HSHTextView workFragmentItemTvDate;//日期
    @BindView(R.id.work_fragment_item_tv_type)
    TextView workFragmentItemTvType;//状态
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    @BindView(R.id.work_fragment_nine_gridlayout)
    NineGridLayout nineGridLayout;//图片
    @BindView(R.id.work_fragment_tv_class)
    HSHTextView workFragmentTvClass;//班级
    @BindView(R.id.work_fragment_tv_chapter)
    HSHTextView workFragmentTvChapter;//章节

    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;//发布时间


    String correct_work_id;
    String app_task_id;
    /**
     * Starts as an empty map and is replaced by the response in onSuccess. The card's click
     * listener reads this field at click time, so it sees the latest response.
     */
    Map item = new Hashtable();
    String work_book_sheet_page;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void parseParameters(Object obj) {
        Map paraMap = (Map) obj;
        app_task_id = StringUtil.getString(paraMap.get("app_task_id"));
        correct_work_id = StringUtil.getString(paraMap.get("correct_work_id"));
        // The request starts as soon as the parameters are read. Its callback writes to the bound
        // views, so ButterKnife.bind in createContentView has to have run before the response
        // arrives.
        getDate();
    }

    private void getDate() {
        TaskApi.getWorkTaskDetailsStudent(getContext(), app_task_id, correct_work_id, new OnActionListener() {
            @Override
            public void onSuccess(String action, Object obj) {
                item = (Map) obj;
                // The whole response map goes to ObjectUtil.setControlValue first, so each
                // explicit setText and visibility change below is applied after it and is what
                // those views end up showing.
                ObjectUtil.setControlValue(getWindow().getDecorView(), item);
                tvTitle.setText("老师任务");
                TasktvTitle.setText("老师任务");
                btnFinish.setVisibility(View.GONE);
                nineGridLayout.setIsShowAll(false);
                nineGridLayout.setSpacing(10);
                constraintLayout.setVisibility(View.VISIBLE);
                // The status badge reads 批改结果 (correction result) on an orange background here,
                // whatever the response holds. Only the tap handler below looks at type.
                workFragmentItemTvType.setBackground(getResources().getDrawable(R.drawable.work_fragment_shape_three_round_orange));
                workFragmentItemTvType.setText("批改结果");
                // task_type "2" gets a 合并任务 (merged task) prefix before sub_title; every other
                // task_type shows title as it is.
                if (StringUtil.getString(item.get("task_type")).equals("2")) {
                    tvContentTitle.setText("合并任务：" + StringUtil.getString(item.get("sub_title")));
                } else {
                    tvContentTitle.setText(StringUtil.getString(item.get("title")));
                }

                try {
                    workFragmentItemTvDate.setText(DateUtil.dealDateFormat(item.get("create_date").toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The grid's show-all flag and spacing are set before this list is passed in.
                // listbg must be a List or the cast throws ClassCastException.
                nineGridLayout.setUrlList((List) item.get("listbg"));

                workFragmentTvClass.setVisibility(View.GONE);
                workFragmentTvChapter.setVisibility(View.GONE);

                try {
                    // Each formatted date is cut to its date part. A ParseException
                    // leaves tvTime with its previous text.
                    tvTime.setText("任务期限：" + DateUtil.dealDateFormat("" + item.get("start_time")).substring(0, 10) + " ~ " + DateUtil.dealDateFormat("" + item.get("end_time")).substring(0, 10));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // type is read once, when the response arrives, and is captured by the listener;
                // task_type is read from item on each tap.
                final String type = StringUtil.getTrim(item.get("type"));
                constraintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only type "1" opens the correction view. Any other value shows 该任务未批改完成
                        // (this task is not fully corrected).
                        if (type.equals("1")) {
                            // task_type "0" opens CorrectLookActivity by app_task_id with
                            // subjectIsCheck 0. task_type "1" opens it by school_class_id and
                            // question_exam_id with subjectIsCheck 1. Any other task_type, such as
                            // "2", makes the tap do nothing.
                            if ("0".equals(StringUtil.getString(item.get("task_type")))) {
                                Map map = new HashMap();
                                map.put("app_task_id", item.get("app_task_id"));
                                map.put("subjectIsCheck", 0);
                                NavigatorUtil.openActivity(getContext(), CorrectLookActivity.class, map);
                            } else if ("1".equals(StringUtil.getString(item.get("task_type")))) {
                                Map map = new HashMap();
                                map.put("school_class_id", item.get("school_class_id"));
                                map.put("question_exam_id", item.get("question_exam_id"));
                                map.put("subjectIsCheck", 1);
                                NavigatorUtil.openActivity(getContext(), CorrectLookActivity.class, map);
                            }
                        } else {
                            MsgUtil.showMsg(getContext(), "该任务未批改完成");
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onBackPressed() {
        // System back goes through the same onBack path as a back triggered from a view, so both
        // only close this screen.
        onBack(null);
    }

    @Override
    protected void onBack(View view) {
        this.closeActivity();
    }

    @Override
    protected String getActivityStringTitle() {
        return "老师任务";
    }
}
