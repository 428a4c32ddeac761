/*
 * Checks on student1's main screen that the tab buttons and the pager stay in step in both
 * directions, and that one back press only raises the press-again toast and does not finish the
 * screen.
 */
package com.jallevel.newyijianpadstu.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.main.MainTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The five main tabs and the back key. */
public class MainActivityTest extends MainTestBase {

    @Test
    public void buttonsAndSwipesMoveBetweenTabs() throws Exception {
        openMain("student1");
        ViewPager pager = main.findViewById(R.id.viewpager_home_pager);
        // The ai button starts selected; btn_count moves the pager to page 2, and page 4 selects
        // btn_my, each change clearing the old selection.
        assertTrue(main.findViewById(R.id.btn_ai).isSelected());
        main.findViewById(R.id.btn_count).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.btn_count).isSelected());
        assertFalse(main.findViewById(R.id.btn_ai).isSelected());
        pager.setCurrentItem(4);
        assertTrue(main.findViewById(R.id.btn_my).isSelected());
        assertFalse(main.findViewById(R.id.btn_count).isSelected());
        // A single back press must not close the app.
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
