/*
 * Shows a paged, keyword-searchable list of one class's tasks, with per-task statistics and
 * buttons to open a report, open correction, delete, or inspect a merged task. parseParameters
 * reads the class id, name and subject id from the launch parameters, shows the name as the title
 * and calls reloadPage. loadPage receives a Page and fetches that page through CLassesApi, handing
 * the result to onPostCallback. setView fills one row from its Map, sets the subject badge and
 * wires the row's click handlers. Searching and a successful delete both end in reloadPage, so the
 * list is fetched again rather than edited in place.
 */
package com.jallevel.newyijianpadstu.classes.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.PageActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.newyijianpadstu.api.PadTaskApi;
import com.jallevel.newyijianpadstu.classes.adapter.WorkDeatilAdapter;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;
import com.jallevel.newyijianpadstu.report.activity.ReportFormPaperActivity;
import com.jallevel.teacher.main.correct.activity.CorrectLookActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkPaperListActivity extends PageActivity {
    /**
     * Its current text is sent as the keyword on every page request, so an edit only takes effect
     * on the next load.
     */
    @BindView(R.id.edt_keyword)
    EditText editKeyword;
    @BindView(R.id.float_add_work)
    TextView floatAddWork;
    /**
     * Assigned only in initPop; the date-select click checks for null before showing it, so
     * nothing opens while it is unset.
     */
    PopupLayout popupLayout;
    /**
     * Filled in parseParameters; while classesId is empty, getMyDataList sends no request.
     */
    private String classesId,classesName,subjectsId;
    private String starTime,endTime;
    List<Map> testPaperList = new ArrayList<>();
    private boolean isSelecgOk=false;

    /**
     * ButterKnife.bind looks up edt_keyword and the other bound views in this layout, so it must
     * come after setContentView.
     */
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_paper_list);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        editKeyword.setOnEditorActionListener((v, actionId, event) -> {
            // This reloads once on the search or enter action: with no key event, or on the
            // key-down event only. Returning false lets the default editor handling run as well.
            if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                reloadPage();
            }
            return false;
        });
    }


    /**
     * The page number and size come from the Page argument and are passed straight to the request.
     */
    @Override
    protected void loadPage(Page page) {
        getMyDataList(page.getPageNo(), page.getPageSize());
    }

    /**
     * Requests one page of tasks filtered by the keyword text; the subject id sent is read from
     * Session, not from the launch parameters, and the class id is used only as a guard.
     */
    private void getMyDataList(int pageNo, int pageSize) {
        // Loads before parseParameters has run are skipped, which leaves the list empty.
        if (StringUtil.isNull(classesId)){
            return;
        }
        CLassesApi.getTaskPage(getContext(), Session.getClassSubjectId(),  editKeyword.getText().toString(),pageNo, pageSize, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                // The qualified call reaches the activity's method from inside the anonymous
                // listener.
                WorkPaperListActivity.this.onPostCallback(data);
            }
        });
    }
    /**
     * Expects a Map holding class_id, class_name and subjects_id; any other parameter type fails
     * the cast with a ClassCastException.
     */
    @Override
    protected void parseParameters(Object parameters) {
        Map value = (Map) parameters;
        classesId =  StringUtil.getString(value.get("class_id"));
        classesName = StringUtil.getString(value.get("class_name"));
        subjectsId = StringUtil.getString(value.get("subjects_id"));
        tvTitle.setText(classesName);
        reloadPage();
    }

    /**
     * Left empty because the title is set to the class name in parseParameters.
     */
    @Override
    protected String getActivityStringTitle() {
        return "";
    }

    /**
     * Builds a bottom popup from the time-range layout and keeps it in popupLayout for the
     * date-select button.
     */
    private void initPop() {
        View view = View.inflate(getContext(), R.layout.dialog_peper_time, null);
        popupLayout = PopupLayout.init(getContext(), view);
        popupLayout.setUseRadius(true);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.task_paper_list_item;
    }

    /**
     * Shared click target for the views wired in WorkPaperListActivity_ViewBinding; it dispatches
     * on the view id, and any other id does nothing.
     */
    public void OnAllClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                reloadPage();
                break;
            case R.id.float_add_work:
                openActivity(PublishTaskActivity.class);
                break;
            case R.id.text_black:
                closeActivity();
                break;
            case R.id.img_dataselect:
                if(popupLayout!=null){
                    popupLayout.show(PopupLayout.POSITION_BOTTOM);
                }
                break;
        }
    }

    /**
     * Runs once per row with that row's Map; each listener captures item, so the screens it opens
     * and the delete request use that row's fields.
     */
    @Override
    protected void setView(View view, final Map item) {
        LinearLayout lineItem = (LinearLayout) view.findViewById(R.id.line_item);
        LinearLayout line_marge = (LinearLayout) view.findViewById(R.id.line_marge);
        Button btn_classes_detail = (Button) view.findViewById(R.id.btn_classes_detail);
        Button btn_classes_correct = (Button) view.findViewById(R.id.btn_classes_correct);
        TextView tvSubject = view.findViewById(R.id.tv_subject);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView text_class_delete = view.findViewById(R.id.text_class_delete);
        TextView tvAverage = view.findViewById(R.id.tv_average);
        // subjectIsCheck is written into the row Map itself before it is passed on, so the row
        // keeps that key afterwards.
        btn_classes_detail.setOnClickListener(view1 -> {
            item.put("subjectIsCheck",0);
            openActivity(ReportFormPaperActivity.class, item);
        });

        // The correct button and a tap anywhere on the row open the same correction screen.
        btn_classes_correct.setOnClickListener(v -> {
            gotoCorrectLookActivity(item);
        });
        lineItem.setOnClickListener(v -> {
            gotoCorrectLookActivity(item);
        });
        // Deletion runs only after the user confirms the dialog; app_task_id is trimmed before it
        // is sent, and a successful delete reloads the list.
        text_class_delete.setOnClickListener(v -> {   MsgUtil.conform(getContext(), "删除此任务，学生端也会同步删除，您是否确定删除？", new Callback() {
            @Override
            public void onCallback(Object data) {
                PadTaskApi.deleteTask(getContext(), StringUtil.getTrim(item.get("app_task_id")), new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        reloadPage();
                    }
                });
            }
        });

        });
        // A task_type of "2" marks a merged task: its title field holds a JSON list, so the row
        // shows a fixed label and the merge strip opens a popup built from the parsed list.
        if ( StringUtil.getString(item.get("task_type")).equals("2")){
            tvTitle.setText("合并任务");
            line_marge.setVisibility(View.VISIBLE);
            line_marge.setOnClickListener(v -> {
                initUserPop(  JSONUtil.parseJSONToList(StringUtil.getString(item.get("title"))));
            });
        }else{
            tvTitle.setText(StringUtil.getString(item.get("title")));
            line_marge.setVisibility(View.GONE);
        }
        HSHTextView max_score = view.findViewById(R.id.max_score);
        // A missing max_proportion shows as 0%; any other value is printed as stored with a
        // percent sign, without the one-decimal format used below.
        max_score.setText(StringUtil.getString("最高正确率："+( item.get("max_proportion")==null?"0%":item.get("max_proportion")+"%")));
        // Keeps at most one decimal and drops a trailing zero: 85.27 becomes "85.3" and 90.0
        // becomes "90".
        DecimalFormat df = new DecimalFormat("#.#");

        HSHTextView correctNum = view.findViewById(R.id.correct_num);
        HSHTextView textExcellent = view.findViewById(R.id.text_excellent_proportion);
        HSHTextView textPass = view.findViewById(R.id.text_pass_proportion);
        // Shows corrected over total, for example 12/40, taken as raw values from the row.
        correctNum.setText("已改作业："+ item.get("correct_num")+"/"+ item.get("total_num"));
        textExcellent.setText("优秀率："+ df.format(StringUtil.toFloat(item.get("excellent_proportion")))+"%");
        textPass.setText("及格率："+ df.format(StringUtil.toFloat(item.get("pass_proportion")))+"%");
        tvAverage.setText("平均正确率："+ df.format(StringUtil.toFloat(item.get("average")))+"%");


        getSubject(tvSubject, item);

    }

    /**
     * Builds a new Map with only the task id, class id and subjectIsCheck 0, so the row Map is not
     * changed on this path.
     */
    private void gotoCorrectLookActivity(Map item) {
        Map data = new HashMap();
        data.put("app_task_id", item.get("app_task_id"));
        data.put("subjectIsCheck",0);
        data.put("school_class_id",item.get("school_class_id"));
        openActivity(CorrectLookActivity.class, data);
    }

    /**
     * Clears the text and picks a background image from the trimmed subjects_type: each value from
     * "1" to "10" has its own image, and any other value, including empty, gets the default one.
     */
    void getSubject(TextView subjectsView, Map map) {
            StringUtil.getString(map.get("subjects_name"));
            subjectsView.setText("");
            String value = StringUtil.getTrim(map.get("subjects_type"));
        if (value.equals("1")) {
                subjectsView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.ic_yuwen ));
            }
            // 数学科目ID
            else if (value.equals("2")) {
                subjectsView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.ic_shuue ));
            }
            // 英语科目ID
            else if (value.equals("3")) {
                subjectsView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.ic_yinyu ));
            }
            // 物理科目ID
            else if (value.equals("4")) {
                subjectsView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.ic_wuli));
            }
            // 化学科目ID
            else if (value.equals("5")) {
                subjectsView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.ic_huaxue));
            }
            // 生物科目ID
            else if (value.equals("6")) {
                subjectsView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.ic_shengwu));
            }
            // 政治科目ID
            else if (value.equals("7")) {
                subjectsView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.ic_zhengzhi));
            }
            // 历史科目ID
            else if (value.equals("8")) {
                subjectsView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.ic_lishi));
            }
            // 地理科目ID
            else if (value.equals("9")) {
                subjectsView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.ic_dili));
            }
        else if (value.equals("10")) {
            subjectsView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.ic_read));
        }
            // 其他科目ID
            else {
                subjectsView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.ic_wrongbook_green));
            }
    }
    /**
     * Opens a centered popup that lists the entries of a merged task; each call builds a new local
     * PopupLayout, separate from the popupLayout field.
     */
    private void initUserPop(List<Map> userDatas){
        View view = View.inflate(getContext(), R.layout.explain_dialog_student, null);
        PopupLayout popupLayout = PopupLayout.init(getContext(), view);
        final TextView cancelText = (TextView) view.findViewById(R.id.text_cancel);
        final TextView class_title=(TextView)view.findViewById(R.id.text_class_title);
        final TextView tv_name=(TextView)view.findViewById(R.id.tv_name);
        // The first entry's name is used as the header only when the list has entries; with an
        // empty list, tv_name is left as the layout defines it.
        if (userDatas.size()>0){
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(StringUtil.getString(userDatas.get(0).get("name")));
        }
        class_title.setText("任务详情");
        cancelText.setOnClickListener(v -> {
            popupLayout.dismiss();
        });
        popupLayout.setUseRadius(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recy_history=(RecyclerView)view.findViewById(R.id.recy_user_list);
        recy_history.setLayoutManager(linearLayoutManager);
        // The adapter receives the parsed list directly, one row per entry.
        WorkDeatilAdapter workDeatilAdapter=new WorkDeatilAdapter(userDatas);
        recy_history.setAdapter(workDeatilAdapter);
        popupLayout.show(PopupLayout.POSITION_CENTER);
    }
}
