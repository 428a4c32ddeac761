/*
 * Shows the screen for a parent account with no linked child, offering a way to enter an invite
 * code or to add a child. After the add-child screen reports back, it fetches the child list
 * again. If any child now exists, the first one becomes the current child and the student main
 * screen replaces this one. If none exists, the user stays here to try again.
 */
package com.jallevel.newyijianpadstu.login.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.ParentApi;
import com.jallevel.newyijianpadstu.main.activity.MainActivity;
import com.jallevel.newyijianpadstu.parent.InputInviteCodeActivity;

import java.util.List;
import java.util.Map;

public class NoChildActivity extends DialogActivity {

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_no_child);
        ButterKnife.bind(this);

    }


    @OnClick(R.id.btnGoto)
    public void onViewClicked(View view) {
        // Opens the invite-code screen without a result callback, so this screen does not react
        // when it returns.
        openActivity(InputInviteCodeActivity.class);
    }


    @OnClick(R.id.btnAdd)
    public void onAdd() {
        // The callback runs when AddChildrenActivity reports back through NavigatorUtil. The list
        // is then fetched fresh rather than taken from that result.
        NavigatorUtil.openActivity(getContext(), AddChildrenActivity.class, new Callback() {
            @Override
            public void onCallback(Object result) {
                ParentApi.getChildList(getContext(), new OnActionListener() {
                    @Override
                    public void onSuccess(String message, Object result) {
                        List<Map> childList = (List<Map>) result;
                        // An empty list leaves this screen open with no message.
                        if (childList.size() > 0) {
                            Map firstChild = childList.get(0);
                            Session.put(Session.CURRENT_CHILD, firstChild);
                            openActivity(MainActivity.class);
                            finish();
                        }

                    }
                });

            }
        });
    }

    @Override
    protected String getActivityStringTitle() {
        return "绑定小孩";
    }
}
