/*
 * A dialog-style screen that shows a fixed tutorial layout titled "使用教程" and binds its views; it
 * contains no logic beyond that.
 */
package com.jallevel.newyijianpadstu.me.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.newyijianpadstu.R;

public class UseTutorialActivity extends DialogActivity {
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_use_tutorial_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected String getActivityStringTitle() {
        return "使用教程";
    }
}
