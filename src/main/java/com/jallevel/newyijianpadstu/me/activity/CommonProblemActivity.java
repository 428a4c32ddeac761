/*
 * Lists frequently asked questions. The layout is set, then ListActivity's own setup runs, and the
 * list is requested from TutorialsApi, whose result goes to onPostCallback to fill the rows. Each
 * row binds its item's title and content to an Expandablelayout.
 */
package com.jallevel.newyijianpadstu.me.activity;

import android.os.Bundle;
import android.view.View;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.TutorialsApi;
import com.jallevel.newyijianpadstu.me.view.Expandablelayout;

import java.util.Map;

/**---常见问题：每个问题一行，点开看答案
 */
public class CommonProblemActivity extends ListActivity {

    @Override
    protected String getActivityStringTitle() {
        return "常见问题";
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_problem);
        // The layout is set before the base class's content setup is called.
        super.createContentView(savedInstanceState);
        TutorialsApi.getCommonProblem(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String code, Object result) {
                onPostCallback(result);
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mine_common_problem_item;
    }

    @Override
    protected void setView(View itemView, Map item) {
        Expandablelayout expandLayout = itemView.findViewById(R.id.expanded_menu);
        // Each row reads the "title" and "content" keys of its item map; StringUtil.getString
        // turns the values into text.
        expandLayout.setTitleText(StringUtil.getString(item.get("title")));
        expandLayout.setContentText(StringUtil.getString(item.get("content")));
    }
}
