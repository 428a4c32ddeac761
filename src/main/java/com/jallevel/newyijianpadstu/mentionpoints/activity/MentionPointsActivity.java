/*
 * Shows a three-page report screen: a segment tab bar above a ViewPager holding daily, weekly and
 * monthly report fragments. createContentView binds the views, builds the fragments and the pager,
 * and then requests the subject list. When that list arrives, the subject names and their ids are
 * passed to each of the three fragments. The tab bar and the pager each move the other when one
 * changes. sharePaper asks the server for a share link for a paper and, if the link is not empty,
 * opens a web share with the user's name in the title.
 */
package com.jallevel.newyijianpadstu.mentionpoints.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.AnalogyApi;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.newyijianpadstu.mentionpoints.fragment.LearnByAnalogyFragment;
import com.jallevel.newyijianpadstu.mentionpoints.fragment.MonthPointsFragment;
import com.jallevel.newyijianpadstu.mentionpoints.fragment.WeeklyPointsFragment;
import com.jallevel.newyijianpadstu.wxapi.WXPayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MentionPointsActivity extends DialogActivity {
    @BindView(R.id.tab_layout_points)
    SegmentTabLayout tabLayoutPoints;
    @BindView(R.id.points_viewpager)
    ViewPager pointsViewPager;
    private String[] mTitles;
    private FragmentPagerAdapter mVpAdapter;
    /**
     * Positions 0, 1 and 2 hold the daily, weekly and monthly fragments, and the subject callback
     * depends on that order when it casts each entry.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected String getActivityStringTitle() {
        return "个性化提分报告";
    }

    /**
     * 创建主视图
     * @param savedInstanceState
     */
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mention_points);
        ButterKnife.bind(this);
        initView();
        // initView must run first, because the subject callback casts entries of fragmentList that
        // initView creates.
        getSubjectsList();

    }

    /**
     * 获取科目列表
     */
    private void getSubjectsList() {
        final List<String> classNameList = new ArrayList<>();
        final List<String> classIdList = new ArrayList<>();
        CLassesApi.getSubjectsList(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object obj) {
                // The two lists are filled in step, so index i in the names list matches index i
                // in the ids list; an empty response leaves both lists empty, and they are still
                // passed on.
                List<Map> list = (List<Map>) obj;
                for (int i = 0; i < list.size(); i++) {
                    classNameList.add("" + (list.get(i)).get("name"));
                    classIdList.add("" + (list.get(i)).get("school_subjects_id"));
                }
                ((LearnByAnalogyFragment) fragmentList.get(0)).setClassList(classNameList, classIdList);
                ((WeeklyPointsFragment) fragmentList.get(1)).setClassList(classNameList, classIdList);
                ((MonthPointsFragment) fragmentList.get(2)).setClassList(classNameList, classIdList);
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        //代码操作Fragment
        fragmentList.add(new LearnByAnalogyFragment());
        fragmentList.add(new WeeklyPointsFragment());
        fragmentList.add(new MonthPointsFragment());

        mTitles = new String[]{"每日举一反三", "周提分报告", "月提分报告"};
        mVpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            // After the activity is recreated, the FragmentManager can return an existing fragment
            // instead of calling getItem, so the list is updated to hold that attached instance
            // and setClassList reaches the fragment actually on screen.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragmentList.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        };
        //viewpager加载adapter
        pointsViewPager.setAdapter(mVpAdapter);
        // A limit of 3 is more than the two other pages need, so all three fragments stay alive
        // and none is destroyed while the user switches tabs.
        pointsViewPager.setOffscreenPageLimit(3);
        //tab_layout
        tabLayoutPoints.setTabData(mTitles);
        // Selecting a tab moves the pager, and the page listener below moves the tab when the user
        // swipes, so the two always show the same index.
        tabLayoutPoints.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pointsViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        pointsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabLayoutPoints.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //分享
    public void sharePaper(String paperId) {
        // The success result is treated as the share link; an empty string means nothing is
        // shared.
        AnalogyApi.sharePaper(getContext(), paperId, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object obj) {
                if (!StringUtil.getString(obj).equals(""))
                    WXPayUtils.shareWeb(getContext(), StringUtil.getString(obj), Session.getUserName() + "给您分享了一份试卷！", "点击查看试卷内容", null);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MsgUtil.hideLoading();
    }
}
