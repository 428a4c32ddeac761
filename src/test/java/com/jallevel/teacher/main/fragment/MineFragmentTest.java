/*
 * Opens MainActivity as teacher1, switches to the mine tab and waits for the profile to load. It
 * then clicks each settings row and checks that its activity starts, while the pen shortcut turns
 * the home ViewPager to page 1 instead.
 */
package com.jallevel.teacher.main.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.me.activity.CommonProblemActivity;
import com.jallevel.newyijianpadstu.me.activity.OnPricyActivity;
import com.jallevel.newyijianpadstu.me.activity.SettingActivity;
import com.jallevel.newyijianpadstu.me.activity.UseTutorialActivity;
import com.jallevel.newyijianpadstu.me.activity.UserAgreementActivity;
import com.jallevel.teacher.main.TeacherTestBase;
import com.jallevel.teacher.main.activity.MainActivity;

import org.junit.Test;

/** The teacher's "mine" tab: profile, its links, and the pen shortcut. */
public class MineFragmentTest extends TeacherTestBase {

    @Test
    public void showsProfileAndOpensItsLinks() throws Exception {
        login("teacher1");
        MainActivity a = startMain();
        click(a.findViewById(R.id.btn_my));
        MineFragment mine = null;
        // Keeps the last attached MineFragment; it is copied to m because the lambda below needs
        // an effectively final variable.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mine = (MineFragment) f;
        MineFragment m = mine;
        // The phone number fills in only after the profile loads, so the test polls for it before
        // reading the name and phone.
        waitUntil(() -> m.textMinePhone.length() > 0);
        assertEquals("陈老师", m.textMineUsernmae.getText().toString());
        assertEquals("13800000021", m.textMinePhone.getText().toString());
        click(m.contentView.findViewById(R.id.line_mine_usetutorial));
        sent(a, UseTutorialActivity.class);
        click(m.contentView.findViewById(R.id.line_mine_commonproblem));
        sent(a, CommonProblemActivity.class);
        click(m.contentView.findViewById(R.id.line_mine_privacy));
        sent(a, OnPricyActivity.class);
        click(m.contentView.findViewById(R.id.line_mine_use_agreement));
        sent(a, UserAgreementActivity.class);
        click(m.contentView.findViewById(R.id.line_mine_setting));
        sent(a, SettingActivity.class);
        // The pen shortcut starts no activity; it turns the home ViewPager to page 1.
        click(m.pendetail);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager_home_pager)).getCurrentItem());
    }
}
