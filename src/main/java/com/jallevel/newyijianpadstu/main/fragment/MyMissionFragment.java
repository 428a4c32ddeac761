/*
 * Hosts a tabbed task screen: a ViewPager of TaskMissionFragment pages for today, yesterday and
 * history, with a row of tab labels above it. Clicking a label jumps the pager to that index, and
 * the page-change listener then restyles the tabs and records the index in isCheck. When the base
 * class asks for data, onLoadingData forwards the request only to the page recorded in isCheck.
 * The pager and its page list are built in initView, which runs right after the base
 * createContentView call and uses the bound views.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.textview.HSHBadgeTextView;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.newyijianpadstu.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 我的任务fragment
 */

public class MyMissionFragment extends BaseFragment {

    @BindView(R.id.iv_today)
    ImageView ivToday;
    @BindView(R.id.iv_yestoday)
    ImageView ivYestoday;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_jx)
    ImageView ivjx;
    @BindView(R.id.tab_tv_today)
    HSHBadgeTextView tabTvToday;
    @BindView(R.id.tab_tv_yestoday)
    HSHBadgeTextView tabTvYestoday;
    @BindView(R.id.tab_tv_history)
    HSHBadgeTextView tabTvHistory;
    @BindView(R.id.tab_tv_jx)
    HSHBadgeTextView tabTvjx;
    @BindView(R.id.viewpager_task_pager)
    ViewPager viewpagerTaskPager;

    // 任务的类型
    // 今日
    public static final int TASK_TYPE_TODAY = 0;
    // 昨日
    public static final int TASK_TYPE_YESTODAY = 1;
    // 历史
    public static final int TASK_TYPE_HISTORY = 2;

    /**
     * Pages in tab order; the list index is both the pager position and the task type passed to
     * that page, so the adapter's getItem(i) and isCheck both index it directly.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index of the selected page; starts at 0, matching the pager's first page, and only
     * onPageSelected changes it.
     */
    private int isCheck = 0;
    /**
     * Handed to every page through newInstance; its body ignores whatever a page passes back.
     */
    private Callback onCallback = new Callback() {
        @Override
        public void onCallback(Object obj) {
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.main_my_mission_fragment;
    }

    @Override
    protected void onLoadingData() {
        // Only the selected page is told to reload, and every page in the list, the last one
        // included, takes part in this forwarding. Every entry comes from
        // TaskMissionFragment.newInstance, so the cast holds.
        if (isCheck < fragmentList.size()) {
            TaskMissionFragment fragment = (TaskMissionFragment) fragmentList.get(isCheck);
            fragment.onLoadingData();
        }


    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        // initView dereferences the pager and tab views, so they must already be set when this
        // call returns.
        super.createContentView(inflater, container);

        initView();
    }

    private void initView() {
        // Added in the order of the type constants so position i holds the page of type i; for
        // example, position 2 holds TASK_TYPE_HISTORY.
        fragmentList.add(TaskMissionFragment.newInstance(TASK_TYPE_TODAY, onCallback));
        fragmentList.add(TaskMissionFragment.newInstance(TASK_TYPE_YESTODAY, onCallback));
        fragmentList.add(TaskMissionFragment.newInstance(TASK_TYPE_HISTORY, onCallback));

        // Uses the child fragment manager so the pages belong to this fragment; getItem hands back
        // the prebuilt instances instead of creating new ones.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {

                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        // A limit equal to the page count, here 3, keeps every page attached while swiping, so
        // none has to rebuild its view when revisited.
        viewpagerTaskPager.setOffscreenPageLimit(fragmentList.size());
        viewpagerTaskPager.setAdapter(fragmentPagerAdapter);

        // Registered after setAdapter, so showing the initial page 0 does not trigger
        // onPageSelected; this code does not give the first tab its selected look.
        viewpagerTaskPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded before restyling so a later onLoadingData reaches the page now shown.
                isCheck = position;

                // Every tab is first reset to the unselected look: indicator hidden, 15sp text and
                // #979797. Without this reset, the previously selected tab would stay highlighted
                // after the switch highlights the new one.
                ivToday.setVisibility(View.GONE);
                ivYestoday.setVisibility(View.GONE);
                ivHistory.setVisibility(View.GONE);
                ivjx.setVisibility(View.GONE);

                tabTvToday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tabTvYestoday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tabTvHistory.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tabTvjx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                tabTvToday.setTextColor(Color.parseColor("#979797"));
                tabTvYestoday.setTextColor(Color.parseColor("#979797"));
                tabTvHistory.setTextColor(Color.parseColor("#979797"));
                tabTvjx.setTextColor(Color.parseColor("#979797"));

                // Each position maps to one tab; that tab gets its indicator shown, 17sp text and
                // #222222. For example, swiping to position 1 highlights the yesterday tab only.
                switch (position) {
                    case 0:
                        ivToday.setVisibility(View.VISIBLE);
                        tabTvToday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        tabTvToday.setTextColor(Color.parseColor("#222222"));
                        break;
                    case 1:
                        ivYestoday.setVisibility(View.VISIBLE);
                        tabTvYestoday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        tabTvYestoday.setTextColor(Color.parseColor("#222222"));
                        break;
                    case 2:
                        ivHistory.setVisibility(View.VISIBLE);
                        tabTvHistory.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        tabTvHistory.setTextColor(Color.parseColor("#222222"));
                        break;
                    case 3:
                        ivjx.setVisibility(View.VISIBLE);
                        tabTvjx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        tabTvjx.setTextColor(Color.parseColor("#222222"));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.tv_today)
    public void onToday() {
        // Passing false jumps without a smooth scroll; the pager then calls onPageSelected, which
        // restyles the tabs, unless this page is already current.
        viewpagerTaskPager.setCurrentItem(0, false);
    }

    @OnClick(R.id.tv_yestoday)
    public void onYestoday() {
        viewpagerTaskPager.setCurrentItem(1, false);
    }

    @OnClick(R.id.tv_history)
    public void onHistory() {
        viewpagerTaskPager.setCurrentItem(2, false);
    }

    @OnClick(R.id.tv_jx)
    public void onJx() {
        viewpagerTaskPager.setCurrentItem(3, false);
    }

    private void loadUnCompleteCount() {
    }
}
