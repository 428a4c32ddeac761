/*
 * Connects a ViewPager to the subclass: its FragmentPagerAdapter passes the count and the pages
 * through to this activity's abstract getCount and getItem, and this activity listens for page
 * changes. The subclass must set a layout that holds the getViewPagerId() view before this
 * createContentView runs, or findViewById returns null.
 */
package com.jallevel.core.common.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A screen of fragment pages: call createContentView after setContentView; it gives the ViewPager of
 * getViewPagerId() the pages getCount()/getItem(i) and reports page changes to onPageSelected.
 */
public abstract class ViewStackActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    protected ViewPager viewPager;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(getViewPagerId());
        // FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem
        // is asked once per position, not on every return to a page.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return ViewStackActivity.this.getCount();
            }

            @Override
            public Fragment getItem(int position) {
                return ViewStackActivity.this.getItem(position);
            }
        });
        // onClick and the page-change callbacks are empty here; subclasses override the ones they
        // need.
        viewPager.addOnPageChangeListener(this);
    }

    protected abstract int getViewPagerId();

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
