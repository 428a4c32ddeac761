/*
 * Shows a paged list of the student's work tasks for one time range and, for the history type,
 * adds a filter panel for subject and dates. newInstance puts the task type in the arguments and
 * onCreate reads it back. createContentView wires the filter panel for the history type and starts
 * the first load. loadPage builds each request from taskType, school_subjects_id, startTime and
 * endTime and passes the result to onPostCallback. The filter widgets only write those shared
 * fields, so a change takes effect on the next load, such as the one the confirm button starts
 * through reloadPage.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.fragments.PageFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.newyijianpadstu.api.CorrectApi;
import com.jallevel.newyijianpadstu.classes.adapter.WorkDeatilAdapter;
import com.jallevel.newyijianpadstu.errorbook.TaskDetailActivity;
import com.jallevel.newyijianpadstu.main.view.ErrorBookDropDownMenuAdapter;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Fills in the PageFragment hooks: two layout ids, loadPage to fetch a page of tasks, and setView
 * to draw each row.
 */
public class TaskMissionFragment extends PageFragment {

  /**
   * loadPage and createContentView test taskType against the plain numbers 0, 1 and 2, so these
   * values must stay in step with those checks.
   */
  public static final int TASK_TYPE_TODAY = 0;          // 今日任务

  public static final int TASK_TYPE_YESTODAY = 1;       // 昨日任务

  public static final int TASK_TYPE_HISTORY = 2;        // 历史任务

  public static final int TASK_TYPE_TEACHER_PARENT = 3;      // 师长提醒

  public static final int TASK_TYPE_NEWS = 4;

  /**
   * Set from the arguments in onCreate; it stays 0, the today type, when no arguments were
   * supplied.
   */
  private int taskType;
  private Callback callback;


  /**
   * taskType travels in the argument Bundle under the key taskType, while callback is assigned
   * straight to the field.
   */
  public static TaskMissionFragment newInstance(int taskType, Callback callback) {
    Bundle args = new Bundle();
    args.putInt("taskType", taskType);
    TaskMissionFragment fragment = new TaskMissionFragment();
    fragment.callback = callback;
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getContentViewId() {
    return R.layout.tasks_task_fragment;
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.tasks_task_fargment_new_item;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      taskType = getArguments().getInt("taskType");
    }
  }

  @Override
  public void createContentView(LayoutInflater inflater, ViewGroup container) {
    super.createContentView(inflater, container);
    // Only the history type gets the filter. The list is pushed down 135 pixels to make room for
    // the drop-down menu, subjects are requested, and the widgets are wired. creatPop must have
    // set dropDownMenuAdapter before the subject response arrives, because that callback redraws
    // it.
    if (taskType == 2) {
      setTopMargin(pageListView, 135);
      getSubjectsList();
      creatPop();
      initRadio();
      dropDownMenu.setVisibility(View.VISIBLE);
    }
    reloadPage();
  }

    /**
     * Toggles the subject drop-down each time the filter label is tapped.
     */
    public void onClassNameClick() {
        if (!dropDownMenu.isOpen()) {
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    /**
     * View的topMargin.
     *
     * @param view  待修改View
     * @param value 新的topMargin
     */
    public static void setTopMargin(View view, int value) {
        // The cast requires the view's parent to give it margin layout params; any other type
        // throws ClassCastException. The value is in pixels, and the other three margins are kept.
        ViewGroup.MarginLayoutParams localMarginLayoutParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        localMarginLayoutParams.setMargins(localMarginLayoutParams.leftMargin, value,
                localMarginLayoutParams.rightMargin, localMarginLayoutParams.bottomMargin);
        // Setting the params again makes the view lay itself out with the new margin.
        view.setLayoutParams(localMarginLayoutParams);
    }

    @Override
  public void onLoadingData() {
    // A pull-to-refresh always restarts from page 1, whatever page was last loaded.
    adapter.getPage().setPageNo(1);
    loadPage(adapter.getPage());
  }

  /**
   * An empty value means no subject filter. It is set from classIdList when a subject is tapped
   * and cleared by the reset button.
   */
  String school_subjects_id = "";

  /**
   * 获取科目列表
   */
  private void getSubjectsList() {
    CLassesApi.getSubjectsList(getContext(), new OnActionListener() {
      @Override
      public void onSuccess(String aMsg, Object object) {
        List<Map> data = (List<Map>) object;
        // Names and ids are appended pairwise so both lists stay index-aligned; a missing key
        // becomes the text "null".
        for (int i = 0; i < data.size(); i++) {
          classNameList.add("" + data.get(i).get("name"));
          classIdList.add("" + data.get(i).get("school_subjects_id"));
        }
        // The "all" entry goes in front with an empty id. For example, with subjects A (id 5) and
        // B (id 7), names become [全部, A, B] and ids ["", 5, 7], so tapping row 2 selects id 7.
        classNameList.add(0, "全部");
        classIdList.add(0, "");
        dropDownMenuAdapter.notifyDataSetChanged();
      }
    });
  }


  @Override
  protected void loadPage(Page page) {
    // Today and yesterday overwrite the range on every load with the whole day, 00:00:00 to
    // 23:59:59 of the date string. Other types keep startTime and endTime as the filter left them,
    // empty by default.
    if (taskType == 0) {
      startTime = DateUtil.getDateString(new Date()) + " 00:00:00";
      endTime = DateUtil.getDateString(new Date()) + " 23:59:59";
    } else if (taskType == 1) {
      //前一天的00:00:00到23:59:59
      startTime = DateUtil.getDateString(DateUtil.dateIncreaseByDay(new Date(), -1)) + " 00:00:00";
      endTime = DateUtil.getDateString(DateUtil.dateIncreaseByDay(new Date(), -1)) + " 23:59:59";
    }
    // Page number and size come from the page object, so onLoadingData's reset to page 1 restarts
    // the list. The subject id and the date range are sent as they stand.
    CorrectApi.getWorkListStudent(getContext(), page.getPageNo(), page.getPageSize(), school_subjects_id, startTime, endTime, "", new OnActionListener() {
      @Override
      public void onSuccess(String aMsg, Object aObject) {
        onPostCallback(aObject);
      }
    });
  }

  @Override
  protected void setView(View view, final Map item) {
    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
    TextView tv_detail = (TextView) view.findViewById(R.id.tv_detail);    //审批结果
    TextView tv_subject = (TextView) view.findViewById(R.id.tv_subject);    //科目类型
    TextView textDate = (TextView) view.findViewById(R.id.text_date);
    final LinearLayout layout = (LinearLayout) view.findViewById(R.id.line_marge);

    /**
     * 1 语文 2 数学 3 英语 4 物理 5 化学 6 生物 7 政治 8 历史  9 地理 10 阅读，其他为绿色
     */
    tv_subject.setText("");
    // The trimmed subjects_type code picks the badge drawable below.
    String subject = StringUtil.getTrim(item.get("subjects_type"));
    // Rows are reused, so both branches set the merge layout's visibility. For a merged task
    // (task_type "2") the title field holds a JSON list, which is parsed only on tap and shown by
    // initUserPop.
    if (StringUtil.getString(item.get("task_type")).equals("2")) {
      tv_title.setText("合并任务");
      layout.setVisibility(View.VISIBLE);
      layout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          List<Map> list = JSONUtil.parseJSONToList(StringUtil.getString(item.get("title")));
          initUserPop(list);

        }
      });


    } else {
      tv_title.setText(StringUtil.getString(item.get("title")));
      layout.setVisibility(View.GONE);
    }

    if (subject.equals("1")) {
      tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_yuwen));
    } else if (subject.equals("2")) {
      tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_shuue));
    } else if (subject.equals("3")) {
      tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_yinyu));
    } else if (subject.equals("4")) {
      tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_wuli));
    } else if (subject.equals("5")) {
      tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_huaxue));
    } else if (subject.equals("6")) {
      tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_shengwu));
    } else if (subject.equals("7")) {
      tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_zhengzhi));
    } else if (subject.equals("8")) {
      tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_lishi));
    } else if (subject.equals("9")) {
      tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_dili));
    } else if (subject.equals("10")) {
      tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_read));
    } else {
      tv_subject.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_wrongbook_green));
    }

    // A create_date that cannot be parsed leaves the date empty instead of showing a stale value
    // from a reused row.
    try {
      textDate.setText(DateUtil.dealDateFormat(StringUtil.getString(item.get("create_date"))));
    } catch (ParseException e) {
      e.printStackTrace();
      textDate.setText("");
    }

    // Status "0" is shown as not corrected and "1" as corrected.
    String status = StringUtil.getTrim(item.get("status"));
    if (status.equals("0")) {
      tv_detail.setText("未批改");
    } else if (status.equals("1")) {
      tv_detail.setText("已批改");
    }

  }


  /**
   * Builds a centred popup from the explain_dialog_student layout. The first entry's name is shown
   * only when the list is non-empty, and every entry is listed through WorkDeatilAdapter; the
   * cancel text dismisses it.
   */
  private void initUserPop(final List<Map> list) {
    View content = View.inflate(getContext(), R.layout.explain_dialog_student, null);
    final PopupLayout popupLayoutList = PopupLayout.init(getContext(), content);
    TextView text_cancel = (TextView) content.findViewById(R.id.text_cancel);
    TextView text_class_title = (TextView) content.findViewById(R.id.text_class_title);
    TextView tv_name = (TextView) content.findViewById(R.id.tv_name);
    if (list.size() > 0) {
      tv_name.setVisibility(View.VISIBLE);
      tv_name.setText(StringUtil.getString(list.get(0).get("name")));
    }
    text_class_title.setText("任务详情");

    text_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupLayoutList.dismiss();
      }
    });

    popupLayoutList.setUseRadius(true);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    RecyclerView cell_recy_user_list = (RecyclerView) content.findViewById(R.id.recy_user_list);
    cell_recy_user_list.setLayoutManager(linearLayoutManager);
    WorkDeatilAdapter workDetailAdapter = new WorkDeatilAdapter(list);
    cell_recy_user_list.setAdapter(workDetailAdapter);
    popupLayoutList.show(PopupLayout.POSITION_CENTER);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The list position is shifted down by one before the data lookup, so position 1 maps to data
    // item 0. The whole row map is passed to TaskDetailActivity.
    final Map item = (Map) adapter.getDataItem(position - 1);
    NavigatorUtil.openActivity(getContext(), TaskDetailActivity.class, item);
  }

  //搜索的筛选框
  DropDownMenuView dropDownMenu;
  //搜索的筛选框界面的RecycleView
  RecyclerView recycler_work_classnote;
  /**
   * Created in creatPop over classNameList. Its ischeck field holds the highlighted row, and -1
   * means none.
   */
  ErrorBookDropDownMenuAdapter dropDownMenuAdapter;
  //科目选择
  TextView textListenReviewFilter;
  //开始时间
  TextView errorBookStartTime;
  //结束时间
  TextView errorBookEndTime;
  //搜索框内容
  EditText correctPaperEtSearch;
  //全部，一周内，一月内
  RadioGroup hshradiogroupTime;
  //科目名称
  private List<String> classNameList = new ArrayList<>();
  //科目ID
  List<String> classIdList = new ArrayList<>();
  private RadioButton radioAll;
  private RadioButton radioWerk;
  private RadioButton radioMonth;
  //开始时间
  public String startTime = "";
  //结束时间
  public String endTime = "";
  //是否完成
  public String isComplete = "";
  //类型
  public String type = "";

  /**
   * 筛选框
   */
  private void creatPop() {
    // The filter label turns the highlight colour while the menu is open and returns to black when
    // it closes.
    dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
      @Override
      public void setoOpenChange(boolean isOpen) {
        if (isOpen) {
          changeTextColor(R.color.work_check_text);
        } else {
          changeTextColor(R.color.work_textblack);
        }
      }
    });

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recycler_work_classnote.setLayoutManager(linearLayoutManager);
    dropDownMenuAdapter = new ErrorBookDropDownMenuAdapter(classNameList);
    dropDownMenuAdapter.setOnClickMyCheckbox(new ErrorBookDropDownMenuAdapter.OnClickMyCheckbox() {
      @Override
      public void myCheckBoxClick(int datePosition) {
        // datePosition indexes classIdList, which is aligned with the names, so position 0 gives
        // the empty id for all subjects. Nothing is reloaded here.
        school_subjects_id = classIdList.get(datePosition);
      }
    });
    recycler_work_classnote.setAdapter(dropDownMenuAdapter);
  }

  /**
   * 设置文字颜色
   *
   * @param color 颜色资源ID
   */
  private void changeTextColor(int color) {
    textListenReviewFilter.setTextColor(this.getResources().getColor(color));
  }


  /**
   * 初始化单选按钮
   */
  private void initRadio() {
    radioAll = (RadioButton) contentView.findViewById(R.id.radio_all);
    radioWerk = (RadioButton) contentView.findViewById(R.id.radio_werk);
    radioMonth = (RadioButton) contentView.findViewById(R.id.radio_month);

    // Each choice writes both the request fields and the visible date texts. "All" clears them,
    // while week and month set the start 7 or 30 days back and the end to the current time. No
    // reload happens until confirm.
    hshradiogroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
          case R.id.radio_all:
            startTime = "";
            endTime = "";
            errorBookStartTime.setText("");
            errorBookEndTime.setText("");
            break;
          case R.id.radio_werk:
            startTime = DateUtil.getOldDate(-7);
            endTime = DateUtil.getCurrentTime().toString();
            //及时刷新用户的操作界面
            errorBookStartTime.setText(DateUtil.getOldDate(-7));
            errorBookEndTime.setText(DateUtil.getCurrentTime().toString());
            break;
          case R.id.radio_month:
            startTime = DateUtil.getOldDate(-30);
            endTime = DateUtil.getCurrentTime().toString();
            //及时刷新用户的操作界面
            errorBookStartTime.setText(DateUtil.getOldDate(-30));
            errorBookEndTime.setText(DateUtil.getCurrentTime().toString());
            break;
        }
      }
    });
  }

  /**
   * 全部的点击事件
   *
   * @param view 点击控件
   */
  public void onAllButton(Button view) {
    // Confirm closes the menu if it is open, then reloads with the current filter fields. Reset
    // clears the subject and dates, checks radioAll and removes the subject highlight, but does
    // not reload.
    switch (view.getId()) {
      //确定
      case R.id.btn_determine:
        if (dropDownMenu.isOpen()) {
          dropDownMenu.close();
        }
        reloadPage();
        break;
      //重置
      case R.id.btn_remake:
        //默认选择全部，清空所有筛选参数
        school_subjects_id = "";
        startTime = "";
        endTime = "";
        errorBookStartTime.setText("");
        errorBookEndTime.setText("");
        // If radioAll was not already checked, this fires the group listener's "all" case, which
        // clears the dates again.
        radioAll.setChecked(true);
        //把默认的item的选中效果去掉
        dropDownMenuAdapter.ischeck = -1;
        dropDownMenuAdapter.notifyDataSetChanged();
        break;
    }
  }

  /**
   * 点击时间弹出时间选择器，重新赋值给view
   *
   * @param view 被点击的时间控件
   */
  public void onTimeChoose(TextView view) {
    // The tapped view's id selects the field: 0 for the start date and 1 for the end date.
    switch (view.getId()) {
      //开始时间
      case R.id.error_book_starttime:
        setDateTime(0);
        break;
      //结束时间
      case R.id.error_book_endtime:
        setDateTime(1);
        break;
    }
  }

  /**
   * 动态选择开始结束的选择器
   *
   * @param order 0 开始时间，1 结束时间
   */
  private void setDateTime(final int order) {
    new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        // Dates are stored without a time part, unlike the today and yesterday ranges set in
        // loadPage.
        if (order == 0) {
          startTime = DateUtil.getDateString(date);
          errorBookStartTime.setText(DateUtil.getDateString(date));
        } else if (order == 1) {
          // An end date is accepted only after a start date is shown; otherwise a message appears
          // and nothing changes.
          if (TextUtils.isEmpty(errorBookStartTime.getText())) {
            MsgUtil.showMsg(getContext(), "请先选择开始时间");
            return;
          }
          endTime = DateUtil.getDateString(date);
          errorBookEndTime.setText(DateUtil.getDateString(date));
        }
        // The check runs on the displayed texts after either pick. A result of 1 is treated as an
        // end date earlier than the start, so the end text and endTime are both cleared.
        if (DateUtil.compare_date(errorBookStartTime.getText().toString(), errorBookEndTime.getText().toString()) == 1) {
          MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
          errorBookEndTime.setText("");
          endTime = "";
        }
      }
    }).build().show();
  }
}
