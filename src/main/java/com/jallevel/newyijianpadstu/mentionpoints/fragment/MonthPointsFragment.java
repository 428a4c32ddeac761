/*
 * Shows a month-based score-improvement report for one subject in a WebView, with a subject
 * drop-down and a calendar popup that change the subject id and the selected date. setClassList
 * supplies the subject names and ids from outside and triggers the first load; until then
 * school_subjects_id stays empty. Each reload goes through LoadData, which first builds and loads
 * the page URL and then asks AnalogyApi for the monthly paper, filling the title and the current
 * and previous report ids used by the share and review actions. getPaperDate separately asks which
 * days of a month already have reports and marks them on the calendar.
 */
package com.jallevel.newyijianpadstu.mentionpoints.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.AnalogyApi;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;
import com.jallevel.newyijianpadstu.mentionpoints.activity.MentionPointsActivity;
import com.jallevel.newyijianpadstu.mentionpoints.activity.lastPointsActivity;
import com.jallevel.newyijianpadstu.mentionpoints.entity.PointsItemEntity;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.InnerPainter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * 月度提分报告
 */

public class MonthPointsFragment extends BaseFragment {
    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;
    @BindView(R.id.text_subject)
    TextView textsubject;
    @BindView(R.id.recycler_work_classnote)
    RecyclerView recycler_work_classnote;
    @BindView(R.id.web_month)
    WebView webMonth;
    @BindView(R.id.tv_title)
    TextView webtvTitle;//标题
    DropDownMenuAdapter dropDownMenuAdapter;
    /**
     * Parallel lists: the name at an index is shown in the drop-down, and the id at the same index
     * becomes school_subjects_id when that row is picked.
     */
    List<String> classNameList = new ArrayList<>();
    List<String> classIdList = new ArrayList<>();
    List<String> popList = new ArrayList<>();
    MonthCalendar calendar;//筛选日历选择
    PopupLayout popupLayout;//弹框
    /**
     * Year and month taken from the date string read in onActivityCreated; setClassList and the
     * drop-down pass these to getPaperDate, not the month chosen in the popup.
     */
    String nowyear;
    String nowmonth;
    /**
     * Kept as year-month-day joined by hyphens, as getSelectDay builds it; LoadUrl derives the
     * report's begin and end dates from it.
     */
    String selectDate = "";//记录选择的日期
    String previous_paper_id = "";//上期回顾分析报告id
    private List listSubject = new ArrayList<>();//记录科目list
    private List<PointsItemEntity> pointsItemEntities = new ArrayList<>();
    String school_subjects_id = "";//记录分析报告需要的科目id
    String analogy_paper_id = "";//本期分析报告id

    /**
     * Must run after onActivityCreated, since it writes to textsubject and dropDownMenuAdapter and
     * passes nowyear and nowmonth, which are set there. Names are copied into classNameList, while
     * classIdList is replaced by the given list itself. With an empty id list no request is sent
     * and school_subjects_id keeps its earlier value.
     */
    public void setClassList(List<String> data, List<String> ids) {
        classNameList.clear();
        classNameList.addAll(data);
        classIdList = ids;
        popList.addAll(data);
        if (data.size() > 0) textsubject.setText(data.get(0));
        if (ids.size()>0){
            school_subjects_id = ids.get(0);
            LoadData();//请求本期报告数据
            getPaperDate(nowyear,nowmonth);//显示日历提分标签
        }
        // Refreshes the drop-down, which was built on classNameList, after that list's contents
        // changed.
        dropDownMenuAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_monthpoints;
    }

    @Override
    protected void onLoadingData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initPop();
        // The string is split on hyphens: its first part becomes nowyear and its second nowmonth,
        // with whatever padding it carries; selectDate starts as the whole string.
        String startDate = DateUtil.getNowDateString();
        nowyear = startDate.split("-")[0];
        nowmonth = startDate.split("-")[1];
        selectDate = startDate;//记录选择的时间
    }

    /**
     * Builds the date popup once and keeps its calendar in the calendar field, which
     * getPaperDate's response later paints marks onto, so this must run before any getPaperDate
     * call.
     */
    private void initPop() {
        @SuppressLint("InflateParams") final View view = View.inflate(getContext(), R.layout.pop_date_layout, null);
        calendar = view.findViewById(R.id.layout_calendar);
        final TextView textData = view.findViewById(R.id.text_data);
        TextView tvSelectOk = view.findViewById(R.id.tv_select_ok);
        TextView tvSelectClean = view.findViewById(R.id.tv_select_clean);
        ImageView imgLast = view.findViewById(R.id.img_last);
        ImageView imgNext = view.findViewById(R.id.img_next);

        imgLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.toLastPager();
            }
        });
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.toNextPager();
            }
        });
        calendar.setDateInterval("2022-01-01", "2032-01-01");
        // On each page or day change the header is updated, selectDate is rewritten from the
        // calendar's current date and the marks for the shown month are fetched; no report loads
        // until the confirm button is pressed.
        calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month,
                                         LocalDate currDate) {
                textData.setText(year + "年" + month + "月");
                getSelectDay(year, month, currDate);//拿到选择的时间
                // The month goes out unpadded here, so month 3 is sent as "3".
                getPaperDate(year + "", month + "");//查询年月生成的列表取数据
            }
        });
        // Confirm loads the report for the selectDate the calendar listener already set.
        tvSelectOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupLayout != null) {
                    LoadData();
                    popupLayout.hide();
                }
            }
        });
        tvSelectClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear resets selectDate to today's date and reloads, but does not move the
                // calendar page back.
                selectDate = DateUtil.getNowDateString();
                if (popupLayout != null) {
                    LoadData();
                    popupLayout.hide();
                }
            }
        });
        popupLayout = PopupLayout.init(getContext(), view);
        popupLayout.setUseRadius(true);
    }

    //记录选择的时间
    private void getSelectDay(int year, int month, LocalDate currDate) {
        // Pads month and day to two digits, so month 3 and day 7 end the string in "-03-07".
        String nMonth = month < 10 ? "0" + month : String.valueOf(month);
        String nDay = currDate.getDayOfMonth() < 10 ? "0" + currDate.getDayOfMonth() :
                String.valueOf(currDate.getDayOfMonth());
        selectDate = year + "-" + nMonth + "-" + nDay;
    }

    /**
     * Loads the page first with the current subject id and selectDate, then requests the paper
     * details; when they arrive, the response title replaces the provisional one LoadUrl set. Any
     * exception while reading the response clears both report ids, leaving share and review with
     * empty ids.
     */
    private void LoadData() {
        LoadUrl();//加载网页设置txt和url
        AnalogyApi.getMonthlyPaper(getContext(), school_subjects_id, selectDate,
                new OnActionListener() {
                    @Override public void onSuccess(String message, Object data) {
                        try {
                            Map map = (Map) data;
                            analogy_paper_id = StringUtil.getString(((Map) map.get("paper")).get(
                                    "analogy_paper_id"));//本期分析报告id
                            webtvTitle.setText(StringUtil.getString(((Map) map.get("paper"))
                                    .get(
                                    "title")));//标题
                            previous_paper_id = StringUtil.getString(map.get(
                                    "previous_paper_id"));//上期回顾分析报告id
                        } catch (Exception e) {
                            analogy_paper_id = "";
                            previous_paper_id = "";
                        }

                    }
                });
    }

    /**
     * 加载网页设置txt和url
     */
    private void LoadUrl() {
        // Url stays empty for user types other than 1 and 0. Type 1 sends the session token, type
        // 0 sends an empty token plus the child id; both send the begin and end dates DateUtil
        // derives from selectDate and paper_type 2, the same category getPaperDate passes.
        String Url = "";
        if (Session.getUserType() == 1) {
            Url =
                    "http://reports.example/analogy-report/h5/?token=" + Session.getUserToken() +
                            "&school_subjects_id=" + school_subjects_id + "&begin_date=" + DateUtil
                            .getSupportBeginDayofMonth(selectDate) + "&end_date=" + DateUtil
                            .getSupportEndDayofMonth(selectDate)
                            + "&paper_type=2";//查看选中的日期数据
        } else if (Session.getUserType() == 0) {
            Url = "http://reports.example/analogy-report/h5/?token=&app_user_id=" + Session
                    .getChildId() + "&school_subjects_id="
                    + school_subjects_id + "&begin_date=" + DateUtil.getSupportBeginDayofMonth
                    (selectDate) + "&end_date=" + DateUtil
                    .getSupportEndDayofMonth(selectDate)
                    + "&paper_type=2";//查看选中的日期数据
        }
        webMonth.loadUrl(Url);
        // Provisional title, shown until LoadData's response overwrites it.
        webtvTitle.setText(selectDate + "个性化月提分报告");
    }

    private void initView() {
        createClassNamePop();
        WebSettings webSettings = webMonth.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        //设置WebView布局的算法，只有一列
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
    }

    /**
     * 显示班级名称弹框
     */
    private void createClassNamePop() {
        // Swaps the arrow icon and the subject text colour as the menu opens and closes.
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean isopen) {
                if (isopen) {
                    Drawable drawable = getResources().getDrawable(R.drawable
                            .ic_wrongbook_dropdown_pressed);
                    changeTextColor(drawable, R.color.work_check_text);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable
                            .ic_wrongbook_dropdown_normal);
                    changeTextColor(drawable, R.color.work_textblack);
                }
            }
        });
        LinearLayoutManager managertype = new LinearLayoutManager(getContext());
        managertype.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(managertype);
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        dropDownMenuAdapter.ischeck = 0;//设置默认选中第一个
        // Both lists are read at the clicked position, so classIdList must be at least as long as
        // classNameList. The report reloads for the unchanged selectDate, and the calendar marks
        // for the fragment's starting month.
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                textsubject.setText(classNameList.get(position));
                dropDownMenu.close();
                school_subjects_id = classIdList.get(position);
                LoadData();//请求本期报告数据
                getPaperDate(nowyear, nowmonth);//显示日历提分标签
            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);
    }

    private void changeTextColor(Drawable drawable, int id) {
        // Drawables passed to setCompoundDrawables are not drawn without bounds, so the icon is
        // given its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textsubject.setTextColor(getResources().getColor(id));
        textsubject.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 年月查看可点击日期
     */
    private void getPaperDate(final String year, final String month) {
        //查看该月哪些日期已生成报告，并在日历上标注
        AnalogyApi.getPaperDate(getContext(), year, month, school_subjects_id, "2",//分析类别
                new OnActionListener() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        // A null list sends nothing to the painter, so earlier marks stay. Each
                        // day is joined to the given year and month strings as they are, so month
                        // "3" with day "7" gives a key ending in "-3-7".
                        List list = (List) data;
                        if (list != null) {
                            InnerPainter printer = (InnerPainter) calendar
                                    .getCalendarPainter();
                            Map<String, String> mReplaceLunarStrMap = new HashMap<>();
                            Map<String, Integer> mReplaceLunarColorMap = new HashMap<>();
                            for (Object o : list) {
                                Map map = (Map) o;
                                // This local hides the selectDate field, so the chosen date is
                                // left untouched.
                                String selectDate = year + "-" + month
                                        + "-" + StringUtil.getString(map.get("day"));//选中的year、month的日期
                                mReplaceLunarStrMap.put(selectDate,
                                        "已生成");
                                mReplaceLunarColorMap.put(selectDate, Color.RED);
                            }
                            printer.setReplaceLunarStrMap(mReplaceLunarStrMap);//每个时间标注内容
                            printer.setReplaceLunarColorMap(mReplaceLunarColorMap);
                        }
                    }
                });
    }

    //上期回顾->上期回顾分析报告id
    public void onPreviousPeriod() {
        // Passes whatever id the last LoadData response left, which is empty before any response
        // or after one that failed to parse.
        NavigatorUtil.openActivity(getContext(), lastPointsActivity.class, previous_paper_id);
    }

    //打开或关闭科目下拉菜单
    public void onDropDownMenu() {
        if (!dropDownMenu.isOpen()) {
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    //筛选月报日期标签
    public void onFilter() {
        if (popupLayout != null) {
            popupLayout.show(PopupLayout.POSITION_BOTTOM);
        }
    }

    //帮助提示
    public void Doubt() {
        // Builds a new help popup on every call; the local popupLayout hides the field, so the
        // close button dismisses only this popup and the date popup is unaffected.
        final View view = View.inflate(getContext(), R.layout.pop_comm_hint, null);

        ImageView imgClose = view.findViewById(R.id.img_close);

        final PopupLayout popupLayout = PopupLayout.init(getContext(), view);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupLayout.dismiss();
            }
        });

        popupLayout.setUseRadius(true);
        popupLayout.show(PopupLayout.POSITION_CENTER);
    }

    //分享->本期分析报告id
    public void onShare() {
        ((MentionPointsActivity) getActivity()).sharePaper(analogy_paper_id);
    }
}
