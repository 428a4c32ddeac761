/*
 * Shows a weekly report for one subject: a WebView loads a report page whose query carries the
 * session's token or child id, the subject id and two dates that DateUtil derives from selectDate,
 * while AnalogyApi.getWeeklyPaper fetches the paper title and the paper ids that the share and
 * previous-period actions use. The host passes in the subject names and ids through setClassList,
 * which picks the first subject and loads it; the dropdown list switches subjects later. A bottom
 * popup holds a month calendar whose changes update selectDate and mark the days that have
 * reports, and its buttons reload the report. setClassList uses dropDownMenuAdapter, nowyear and
 * nowmonth, which are only set in onActivityCreated, so it must be called after that.
 */
package com.jallevel.newyijianpadstu.mentionpoints.fragment;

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

public class WeeklyPointsFragment extends BaseFragment {
    DropDownMenuView dropDownMenu;
    TextView textsubject;
    PopupLayout popupLayout;
    RecyclerView recycler_work_classnote;
    TextView webtvTitle;

    DropDownMenuAdapter dropDownMenuAdapter;
    /**
     * classNameList, classIdList and popList are parallel by position: a dropdown row index is
     * used to read both the shown name and the subject id.
     */
    List<String> classNameList = new ArrayList<>();
    List<String> classIdList = new ArrayList<>();
    List<String> popList = new ArrayList<>();
    MonthCalendar calendar;

    WebView webWeek;

    /**
     * nowyear and nowmonth are the first two dash-separated parts of today's date string; they are
     * set once and are the month that subject changes query for report marks.
     */
    String nowyear;
    String nowmonth;
    /**
     * The date the report is for: today at start, the tapped calendar day, or today again after
     * the clean button.
     */
    String selectDate = "";

    private List listSubject = new ArrayList();
    private List<PointsItemEntity> pointsItemEntities = new ArrayList<>();

    /**
     * Empty until setClassList receives at least one id, so no report is requested before then.
     */
    String school_subjects_id = "";

    /**
     * Replaces the shown names and adopts the caller's id list as is, then selects index 0 in both
     * and loads its report and the current month's marks; an empty id list only refreshes the
     * list.
     */
    public void setClassList(List<String> classNames, List<String> classIdList) {
        classNameList.clear();
        classNameList.addAll(classNames);
        this.classIdList = classIdList;
        popList.addAll(classNames);
        if (classNames.size() > 0) textsubject.setText(classNames.get(0));
        if (classIdList.size()>0){
            school_subjects_id  = classIdList.get(0);
            LoadData();
            getPaperDate(nowyear, nowmonth);
        }
        dropDownMenuAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onLoadingData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_weeklypoints;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initPop and before setClassList, since it creates
        // dropDownMenuAdapter.
        initView();
        initPop();
        String now = DateUtil.getNowDateString();
        nowyear = now.split("-")[0];
        nowmonth = now.split("-")[1];
        selectDate = now;
    }

    private void initPop() {
        View view = View.inflate(getContext(), R.layout.pop_date_layout, null);
        calendar = view.findViewById(R.id.layout_calendar);
        TextView text_data = view.findViewById(R.id.text_data);
        TextView tv_select_ok = view.findViewById(R.id.tv_select_ok);
        TextView tv_select_clean = view.findViewById(R.id.tv_select_clean);
        ImageView img_last = view.findViewById(R.id.img_last);
        ImageView img_next = view.findViewById(R.id.img_next);
        img_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.toLastPager();
            }
        });
        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.toNextPager();
            }
        });
        calendar.setDateInterval("2022-01-01", "2032-01-01");

        calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {


            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate) {
                text_data.setText(year + "年" + month + "月");
                getSelectDay(year, month, localDate);
                getPaperDate(year + "", month + "");
            }
        });
        tv_select_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupLayout != null) {
                    LoadData();
                    popupLayout.dismiss();
                }
            }
        });
        // Resets selectDate to today and reloads, without moving the calendar's own selection.
        tv_select_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate = DateUtil.getNowDateString();
                if (popupLayout != null) {
                    LoadData();
                    popupLayout.dismiss();
                }
            }
        });

        popupLayout = PopupLayout.init(getContext(), view);
        popupLayout.setUseRadius(true);
    }

    private void getSelectDay(int year, int month, LocalDate localDate) {
        // Pads month and day to two digits: year Y, month 3, day 5 gives "Y-03-05", the same form
        // as the date string it replaces.
        selectDate = year + "-" + (month < 10 ? ("0" + month) : month + "") + "-" + (localDate.getDayOfMonth() < 10 ? ("0" + localDate.getDayOfMonth()) : localDate.getDayOfMonth() + "");
    }
    /**
     * Both ids come from the last successful getWeeklyPaper response and go back to empty when its
     * data can't be read.
     */
    String previous_paper_id = "";
    String analogy_paper_id = "";
    /**
     * The page and the title are set from selectDate at once; when the request succeeds the title
     * is replaced by the paper's title. Any cast or lookup failure in the response clears both
     * ids, which leaves share and previous-period working with empty ids.
     */
    private void LoadData() {
        LoadUrl();
        AnalogyApi.getWeeklyPaper(getContext(), school_subjects_id, selectDate, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                try {
                    Map map = (Map) data;
                    analogy_paper_id = StringUtil.getString(((Map) map.get("paper")).get("analogy_paper_id"));
                    webtvTitle.setText(StringUtil.getString(((Map) map.get("paper")).get("title")));
                    previous_paper_id = StringUtil.getString(map.get("previous_paper_id"));
                } catch (Exception e) {
                    analogy_paper_id = "";
                    previous_paper_id = "";
                }

            }

        });
    }

    private void initView() {
        createClassNamePop();

        WebSettings webSettings = webWeek.getSettings();
        // The report is an H5 page, so JavaScript is turned on and zoom is off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
    }

    private void LoadUrl() {
        // User type 1 sends the session token; type 0 sends an empty token and the child id; any
        // other type loads an empty URL. paper_type=1 matches the "1" that getPaperDate sends.
        String url = "";
        if (Session.getUserType() == 1) {
            url = "http://report.school-demo.example/analogy-report/h5/?token=" + Session.getUserToken() + "&school_subjects_id=" + school_subjects_id + "&begin_date=" + DateUtil.getLastLatsFriday(selectDate) + "&end_date=" + DateUtil.getLastFriday(selectDate) + "&paper_type=1";
        } else if (Session.getUserType() == 0) {
            url = "http://report.school-demo.example/analogy-report/h5/?token=&app_user_id=" + Session.getChildId() + "&school_subjects_id=" + school_subjects_id + "&begin_date=" + DateUtil.getLastLatsFriday(selectDate) + "&end_date=" + DateUtil.getLastFriday(selectDate) + "&paper_type=1";
        }
        webWeek.loadUrl(url);
        webtvTitle.setText(selectDate+"个性化周提分报告");

    }

    private void createClassNamePop() {

        // Swaps the arrow icon and the subject text colour as the dropdown opens or closes.
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean isopen) {
                if (isopen) {//展开
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_pressed);
                    changeTextColor(drawable, R.color.work_check_text);

                } else {//收起
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_normal);
                    changeTextColor(drawable, R.color.work_textblack);
                }
            }
        });
        LinearLayoutManager request = new LinearLayoutManager(getContext());
        request.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(request);
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        dropDownMenuAdapter.ischeck = 0;
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                textsubject.setText(classNameList.get(position));
                dropDownMenu.close();
                school_subjects_id = classIdList.get(position);
                LoadData();
                getPaperDate(nowyear, nowmonth);
            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);
    }

    private void changeTextColor(Drawable drawable, int color) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
        textsubject.setTextColor(getResources().getColor(color));
        textsubject.setCompoundDrawables(null, null, drawable, null);
    }

    // 在日历上标记已生成报告的日期
    private void getPaperDate(String year, String month) {
        // Builds each key as year-month-day, padding the month: year Y, month "3" and day "12"
        // give "Y-03-12". The day value is used as the server sends it, so it must already be two
        // digits to match the calendar's keys. Each listed day gets the label "已生成" in red in
        // place of its lunar text; null data leaves the earlier marks as they were.
        AnalogyApi.getPaperDate(getContext(), year, month, school_subjects_id, "1", new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                List<Map> maps = (List<Map>) data;
                if (maps != null) {
                    InnerPainter painter = (InnerPainter) calendar.getCalendarPainter();
                    Map<String, String> replaceLunarStrMap = new HashMap<>();
                    Map<String, Integer> replaceLunarColorMap = new HashMap<>();
                    for (Map map : maps) {
                        String date = year + "-" + (month.length() < 2 ? "0" + month : month) + "-" + StringUtil.getString(map.get("day"));

                        replaceLunarStrMap.put(date, "已生成");

                        replaceLunarColorMap.put(date, Color.RED);
                    }
                    painter.setReplaceLunarStrMap(replaceLunarStrMap);
                    painter.setReplaceLunarColorMap(replaceLunarColorMap);


                }
            }
        });
    }


    public void onPreviousPeriod() {
        // Passes previous_paper_id, which stays empty until a weekly paper has loaded.
        NavigatorUtil.openActivity(getContext(), lastPointsActivity.class, previous_paper_id);
    }




    public void onDropDownMenu() {
        // Toggles the subject list open or shut.
        if (!dropDownMenu.isOpen()) {
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    public void onFilter() {
        // Shows the calendar popup built in initPop.
        if (popupLayout != null) {
            popupLayout.show(PopupLayout.POSITION_BOTTOM);
        }

    }


    public void Doubt() {
        // A new centred hint popup is built on each call; its local popupLayout shadows the
        // calendar popup field.
        View viewGroup = View.inflate(getContext(), R.layout.pop_comm_hint, null);
        ImageView img_close = viewGroup.findViewById(R.id.img_close);
        PopupLayout popupLayout = PopupLayout.init(getContext(), viewGroup);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.dismiss();
            }
        });
        popupLayout.setUseRadius(true);
        popupLayout.show(PopupLayout.POSITION_CENTER);
    }


    /**
     * Needs the host activity to be a MentionPointsActivity; the cast fails for any other host.
     */
    public void onShare() {
        ((MentionPointsActivity) getActivity()).sharePaper(analogy_paper_id);
    }
}
