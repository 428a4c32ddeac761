/*
 * Opens the teacher home for the seeded teacher1, walks its three tab buttons checking the pager
 * page and which button is selected, then presses back once.
 */
package com.jallevel.teacher.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.teacher.main.TeacherTestBase;

import org.junit.Test;

/** The teacher's shell: three tabs, and back twice to leave. */
public class MainActivityTest extends TeacherTestBase {

    @Test
    public void tabsSwitchPagesAndBackAsksBeforeLeaving() throws Exception {
        login("teacher1");
        MainActivity a = startMain();
        ViewPager pager = a.findViewById(R.id.viewpager_home_pager);
        assertTrue(a.btnHome.isSelected());
        click(a.btnMy);
        // The tab buttons map to pager pages as home 0, Ai 1 and My 2.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(a.btnMy.isSelected());
        assertFalse(a.btnHome.isSelected());
        click(a.btnHome);
        assertEquals(0, pager.getCurrentItem());
        click(a.btnAi);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(a.btnAi.isSelected());
        assertFalse(a.btnHome.isSelected());
        a.onBackPressed();
        assertEquals("再按一次退出应用", toast());
        // A single back press only shows the prompt toast; the screen keeps running.
        assertFalse(a.isFinishing());
    }
}
