/*
 * Shows one subject's daily analogy paper for a chosen date. setClassList fills the subject
 * drop-down and loads the first subject. Picking another subject, confirming a date in the bottom
 * calendar popup or resetting the date each calls LoadData, which asks AnalogyApi for the paper of
 * school_subjects_id on selectDate. The reply sets analogy_paper_id and previous_paper_id, which
 * onShare and onPreviousPeriod use later, and decides whether the web page or the empty view is
 * shown. The subject id, the date and both paper ids are shared fields, so each action reads
 * whatever the last load left.
 */
package com.jallevel.newyijianpadstu.mentionpoints.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.listener.OnCalendarChangedListener;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 每日举一反三：the day's analogy paper of a subject as an H5 page; a day is picked on a calendar.
 */
public class LearnByAnalogyFragment extends BaseFragment {
    DropDownMenuView dropDownMenu;
    TextView textsubject;
    RecyclerView recycler_work_classnote;
    WebView webLearn;
    LinearLayout errorView;
    TextView tvNoData;

    DropDownMenuAdapter dropDownMenuAdapter;
    List<String> classNameList = new ArrayList<>();
    /**
     * Matches classNameList by index. classNameList is refilled in place because the adapter holds
     * that list, while this one is replaced by setClassList.
     */
    List<String> classIdList = new ArrayList<>();
    PopupLayout popupLayout;
    String school_subjects_id = "";
    /**
     * Defaults to today, and the popup's clear button sets it back to today.
     */
    String selectDate = DateUtil.getNowDateString();
    /**
     * Stays empty until a load returns a paper; an empty value means there is no paper for that
     * day.
     */
    String analogy_paper_id = "";
    String previous_paper_id = "";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_learn_by_analogy;
    }

    /**
     * Nothing loads here; the first load waits until setClassList supplies a subject.
     */
    @Override
    protected void onLoadingData() {

    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        webLearn.getSettings().setJavaScriptEnabled(true);
        recycler_work_classnote.setLayoutManager(new LinearLayoutManager(getContext()));
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        dropDownMenuAdapter.ischeck = 0;
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                // The label, the selected id and the load all follow the tapped position, which
                // indexes both lists, so the two must stay the same length.
                textsubject.setText(classNameList.get(position));
                dropDownMenu.close();
                school_subjects_id = classIdList.get(position);
                LoadData();
            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);
        initPop();
    }

    /**
     * Takes the names and ids as parallel lists. With empty lists the menu is cleared, but no load
     * runs, so the old page and the old school_subjects_id remain.
     */
    public void setClassList(List<String> classNames, List<String> classIds) {
        classNameList.clear();
        classNameList.addAll(classNames);
        // Stores the caller's list object itself, so later changes the caller makes to it affect
        // the ids read on a tap.
        classIdList = classIds;
        dropDownMenuAdapter.notifyDataSetChanged();
        if (classIds.size() > 0) {
            textsubject.setText(classNames.get(0));
            school_subjects_id = classIds.get(0);
            LoadData();
        }
    }

    private void initPop() {
        View view = View.inflate(getContext(), R.layout.pop_date_layout, null);
        final MonthCalendar calendar = view.findViewById(R.id.layout_calendar);
        final TextView textData = view.findViewById(R.id.text_data);
        ((ImageView) view.findViewById(R.id.img_last)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.toLastPager();
            }
        });
        ((ImageView) view.findViewById(R.id.img_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.toNextPager();
            }
        });
        calendar.setDateInterval("2022-01-01", "2032-01-01");
        calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate) {
                // Each calendar change updates selectDate at once, but nothing loads until OK is
                // tapped. A date picked without OK still applies to the next subject change.
                textData.setText(year + "年" + month + "月");
                selectDate = localDate.toString("yyyy-MM-dd");
            }
        });
        view.findViewById(R.id.tv_select_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadData();
                popupLayout.dismiss();
            }
        });
        view.findViewById(R.id.tv_select_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing returns to today and reloads; the calendar's own highlighted day isn't
                // reset here.
                selectDate = DateUtil.getNowDateString();
                LoadData();
                popupLayout.dismiss();
            }
        });
        // The popup is built once and reused by onFilter, so its calendar keeps its state between
        // openings.
        popupLayout = PopupLayout.init(getContext(), view);
        popupLayout.setUseRadius(true);
    }

    private void LoadData() {
        AnalogyApi.getDailyPaper(getContext(), school_subjects_id, selectDate, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                // A null reply leaves both ids empty. A reply without a "paper" map clears only
                // analogy_paper_id, since previous_paper_id is read from the top level either way.
                Map map = (Map) data;
                Map paper = map == null ? null : (Map) map.get("paper");
                analogy_paper_id = paper == null ? "" : StringUtil.getString(paper.get("analogy_paper_id"));
                previous_paper_id = map == null ? "" : StringUtil.getString(map.get("previous_paper_id"));
                // An empty paper id shows the empty view, puts the date in its message and skips
                // loading the page.
                boolean none = analogy_paper_id.equals("");
                errorView.setVisibility(none ? View.VISIBLE : View.GONE);
                webLearn.setVisibility(none ? View.GONE : View.VISIBLE);
                if (none) {
                    tvNoData.setText(selectDate + "暂无举一反三");
                    return;
                }
                // Type 0 sends the child id with an empty token, and other types send the token.
                // The page is asked for by subject and by one day, with selectDate as both the
                // begin and end date, not by the paper id.
                String user = Session.getUserType() == 0 ? "token=&app_user_id=" + Session.getChildId() : "token=" + Session.getUserToken();
                webLearn.loadUrl("http://report.school-demo.example/analogy-report/h5/?" + user + "&school_subjects_id=" + school_subjects_id
                        + "&begin_date=" + selectDate + "&end_date=" + selectDate + "&paper_type=0");
            }
        });
    }

    public void onDropDownMenu() {
        if (!dropDownMenu.isOpen()) {
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    public void onFilter() {
        // No width was set on this popup, so showing it at the bottom makes it full screen width.
        popupLayout.show(PopupLayout.POSITION_BOTTOM);
    }

    public void Doubt() {
        // A new hint popup is built on every call, and its close button dismisses that same
        // instance.
        View viewGroup = View.inflate(getContext(), R.layout.pop_comm_hint, null);
        final PopupLayout hintLayout = PopupLayout.init(getContext(), viewGroup);
        viewGroup.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintLayout.dismiss();
            }
        });
        hintLayout.setUseRadius(true);
        hintLayout.show(PopupLayout.POSITION_CENTER);
    }

    public void onPreviousPeriod() {
        // Passes previous_paper_id, which is empty before any load or when the reply had none; in
        // that case the report screen shows its error view.
        NavigatorUtil.openActivity(getContext(), lastPointsActivity.class, previous_paper_id);
    }

    /**
     * The host activity must be a MentionPointsActivity, or the cast throws ClassCastException.
     * The current paper id is passed as it stands and may be empty.
     */
    public void onShare() {
        ((MentionPointsActivity) getActivity()).sharePaper(analogy_paper_id);
    }
}
