/*
 * Hosts a five-page ViewPager filled with fixed fragment instances and keeps five tab buttons in
 * step with it. A button click maps the button id to a page index, marks only that button selected
 * and jumps to the page. onPageSelected applies the same one-selected rule from a page position.
 * getCount and getItem supply the pager's pages, and a second back press within 1.5 seconds ends
 * the process.
 */
package com.jallevel.newyijianpadstu.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.ViewStackActivity;
import com.jallevel.core.common.controls.button.HSHImageButton;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.main.fragment.CorrectFragment;
import com.jallevel.newyijianpadstu.main.fragment.ErrorBookFragment;
import com.jallevel.newyijianpadstu.main.fragment.MineFragment;
import com.jallevel.newyijianpadstu.main.fragment.MyMissionFragment;
import com.jallevel.newyijianpadstu.main.fragment.StatisticsFragment;

/**
 * 功能介绍：主页
 */
public class MainActivity extends ViewStackActivity {
    HSHImageButton btnAi;
    HSHImageButton btnError;
    HSHImageButton btnCount;
    HSHImageButton btnJuexi;
    HSHImageButton btnMy;

    /**
     * Index of the page last chosen by a button, 0 to 4 in the order getItem uses; a click with an
     * unrecognised id leaves it unchanged.
     */
    int currentView = 0;

    /**
     * Each fragment is created once with the activity, so getItem hands the pager the same
     * instance every time it asks for a position.
     */
    private CorrectFragment correctFragment = new CorrectFragment();
    private ErrorBookFragment errorBookFragment = new ErrorBookFragment();
    private StatisticsFragment statisticsFragment = new StatisticsFragment();
    private MyMissionFragment myMissionFragment = new MyMissionFragment();
    private MineFragment mineFragment = new MineFragment();


    @Override
    protected String getActivityStringTitle() {
        return "主页";
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.createContentView(savedInstanceState);
        // Fills the five button fields from the window's views; they are null before this, so the
        // listener calls below must come after it.
        ButterKnife.bind(this);

        btnAi.setOnClickListener(this);
        btnError.setOnClickListener(this);
        btnCount.setOnClickListener(this);
        btnJuexi.setOnClickListener(this);
        btnMy.setOnClickListener(this);

        viewPager.setCurrentItem(0);
        btnAi.setSelected(true);
        // With five pages, a limit of five keeps every page alive off screen, so switching tabs
        // does not recreate fragments.
        viewPager.setOffscreenPageLimit(5);
    }

    @Override
    public void onClick(View view) {
        // Only tab buttons are handled; clicks from any other view the activity listens to are
        // ignored.
        if (view instanceof HSHImageButton) {
            onLinearClick(view);
        }
    }


    private void onLinearClick(View view) {
        Log.e("onLinearClick", "1");
        switch (view.getId()) {
            case R.id.btn_ai:
                currentView = 0;
                break;
            case R.id.btn_error:
                currentView = 1;
                break;
            case R.id.btn_count:
                currentView = 2;
                break;
            case R.id.btn_juexi:
                currentView = 3;
                break;
            case R.id.btn_my:
                currentView = 4;
                break;
        }

        //清除HomeImageButton的选中状态
        btnAi.setSelected(false);
        btnMy.setSelected(false);
        btnCount.setSelected(false);
        btnError.setSelected(false);
        btnJuexi.setSelected(false);

        ((HSHImageButton) view).setSelected(true);

        viewPager.setCurrentItem(currentView, false);
    }


    public void jumptoPen() {

    }

    @Override
    public void onPageSelected(int position) {
        Log.e("onPageSelected", position + "");
        btnAi.setSelected(false);
        btnCount.setSelected(false);
        btnJuexi.setSelected(false);
        btnMy.setSelected(false);
        btnError.setSelected(false);
        // Selection follows the position, so 2 selects btnCount, and a position outside 0 to 4
        // leaves no button selected.
        if (position == 0) {
            btnAi.setSelected(true);
        }
        if (position == 1) {
            btnError.setSelected(true);
        }
        if (position == 2) {
            btnCount.setSelected(true);
        }
        if (position == 3) {
            btnJuexi.setSelected(true);
        }
        if (position == 4) {
            btnMy.setSelected(true);//我的
        }

    }


    @Override
    protected int getViewPagerId() {
        //返回ViewPager的Id
        return R.id.viewpager_home_pager;
    }


    @Override
    public int getCount() {

        // 页面数量

        return 5;

    }


    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return correctFragment;
        } else if (position == 1) {
            return errorBookFragment;
        } else if (position == 2) {
            return statisticsFragment;
        } else if (position == 3) {
            return myMissionFragment;
        } else if (position == 4) {
            return mineFragment;
        }
        // Positions outside 0 to 4 fall back to the first page's fragment, so the method never
        // returns null.
        return correctFragment;
    }

    public static final long MAX_DOUBLE_BACK_DURATION = 1500;
    private long lastBackKeyDownTick = 0;

    @Override
    public void onBackPressed() {
        long curTick = System.currentTimeMillis();
        // lastBackKeyDownTick starts at 0, so the first press always shows the hint. Example: a
        // press at 10000 ms records that time; a press at 11200 ms is 1200 ms later, not over
        // 1500, so the app exits; a gap of 1501 ms would show the hint again.
        if (curTick - lastBackKeyDownTick > MAX_DOUBLE_BACK_DURATION) {
            MsgUtil.showMsg(getContext(), "再按一次退出应用");
            lastBackKeyDownTick = curTick;
        } else {
            this.finish();
            System.exit(0);
        }
    }


}
