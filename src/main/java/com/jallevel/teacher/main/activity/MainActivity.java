/*
 * Teacher home screen with three tabs (home, AI correction, mine) shown in a view pager that
 * ViewStackActivity provides. A tap on one of the three bottom buttons goes through onLinearClick,
 * which sets currentView, the status bar color and the pager page. onPageSelected selects the
 * button that matches a page. Two back presses within 1.5 seconds end the process.
 */
package com.jallevel.teacher.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.ViewStackActivity;
import com.jallevel.core.common.controls.button.HSHImageButton;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.StatusBarUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.teacher.main.fragment.AicorrectFragment;
import com.jallevel.teacher.main.fragment.HomeFragment;
import com.jallevel.teacher.main.fragment.MineFragment;

/**
 * 教师端 主页
 */

public class MainActivity extends ViewStackActivity {

    /**
     * Filled in by MainActivity_ViewBinding when ButterKnife.bind runs in createContentView.
     */
    HSHImageButton btnHome;
    HSHImageButton btnAi;
    HSHImageButton btnMy;
    /**
     * Page index: 0 home, 1 AI, 2 mine; onLinearClick passes it to the pager.
     */
    int currentView = 0;
    /**
     * Each fragment is created once with the activity, and getItem returns these same instances on
     * every request.
     */
    private HomeFragment homeFragment = new HomeFragment();
    private AicorrectFragment aicorrectFragment = new AicorrectFragment();
    private MineFragment mineFragment = new MineFragment();
    /**
     * <br/>时间间隔
     */
    public static final long MAX_DOUBLE_BACK_DURATION = 1500;
    /**
     * <br/>BACK键按下的时间戳
     */
    private long lastBackKeyDownTick = 0;


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout is set before super.createContentView, which looks up viewPager through
        // getViewPagerId, and before binding, so that the button ids exist.
        setContentView(R.layout.activity_teacher_main);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        btnHome.setOnClickListener(this);
        btnAi.setOnClickListener(this);
        btnMy.setOnClickListener(this);
        // A limit of 2 with 3 pages keeps all three fragments alive next to the current one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        btnHome.setSelected(true);
        StatusBarUtil.setStatusBarColor(this, R.color.common_blue);
    }

    @Override
    public void onClick(View v) {

        // Only the tab buttons are handled; clicks from any other view are ignored.
        if (v instanceof HSHImageButton) {
            onLinearClick(v);
        }
    }

    /**
     * Lets other code switch to the AI tab as if its button had been tapped.
     */
    public void jumptoPen() {
        onLinearClick(btnAi);
    }

    private void onLinearClick(View v) {

        Log.e("onLinearClick", "1");
        // An id that is not listed leaves currentView unchanged, so the pager stays on its
        // previous page.
        switch (v.getId()) {
            case R.id.btn_home:
                currentView = 0;
                StatusBarUtil.setStatusBarColor(this, R.color.common_blue);
                break;
            case R.id.btn_Ai:
                StatusBarUtil.setStatusBarColor(this, R.color.common_white);
                currentView = 1;
                break;
            case R.id.btn_my:
                StatusBarUtil.setStatusBarColor(this, R.color.common_blake);
                currentView = 2;
                break;
        }
        btnHome.setSelected(false);
        btnAi.setSelected(false);
        btnHome.setSelected(false);
        ((HSHImageButton) v).setSelected(true);
        // false jumps to the page without a scroll animation.
        viewPager.setCurrentItem(currentView, false);
    }

    @Override
    public void onPageSelected(int i) {
        Log.e("onPageSelected", i + "");
        // Clears all three buttons and then selects the one for page i; the status bar color is
        // not changed here.
        btnHome.setSelected(false);
        btnAi.setSelected(false);
        btnMy.setSelected(false);
        if (i == 0)
            btnHome.setSelected(true);
        if (i == 1)
            btnAi.setSelected(true);
        if (i == 2)
            btnMy.setSelected(true);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int i) {
        // Any index other than 1 or 2 returns the home fragment.
        if (i == 1) {
            return aicorrectFragment;
        } else if (i == 2) {
            return mineFragment;
        }
        return homeFragment;
    }

    @Override
    public void onBackPressed() {
        long currentTick = System.currentTimeMillis();
        // Example: presses at 0 ms and 2000 ms are 2000 ms apart, which is more than 1500, so the
        // second press only records its time and shows the toast; a further press at 2800 ms is
        // 800 ms later and exits.
        if (currentTick - lastBackKeyDownTick > MAX_DOUBLE_BACK_DURATION) {
            lastBackKeyDownTick = currentTick;
            MsgUtil.showMsg(getContext(), "再按一次退出应用");
        } else {
            finish();
            // After finishing this activity, System.exit ends the whole process.
            System.exit(0);
        }
    }

    @Override
    protected int getViewPagerId() {
        // Id of the pager inside activity_teacher_main that the base class looks up.
        return R.id.viewpager_home_pager;
    }

    @Override
    protected String getActivityStringTitle() {
        return "主页";
    }


}
