/*
 * Lets a parent follow a child by typing an invite code. A click on the join button reaches
 * onViewClicked, which rejects an empty field and sends the code through ParentApi.joinChild. On
 * success it stores the returned child as Session's current child and relaunches MainActivity.
 */
package com.jallevel.newyijianpadstu.parent;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.ParentApi;
import com.jallevel.newyijianpadstu.main.activity.MainActivity;

public class InputInviteCodeActivity extends DialogActivity {
    /**
     * Assigned by the binding class after setContentView runs; it is null before ButterKnife.bind
     * and after unbind.
     */
    EditText txtInviteCode;
    Button inputInviteCodeBtnJoin;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_input_invite_code);
        ButterKnife.bind(this);
    }

    @Override
    protected String getActivityStringTitle() {
        return "输入邀请码";
    }

    /**
     * Only text equal to the empty string is refused locally; any other text is sent to the server
     * as returned by getText.
     */
    public void onViewClicked(View view) {
        if (getText(txtInviteCode).equals("")) {
            showMsg("请输入邀请码");
            return;
        }
        ParentApi.joinChild(getContext(), getText(txtInviteCode), new OnActionListener() {
            @Override
            public void onSuccess(String msg, final Object result) {
                MsgUtil.showToastSuccess(getContext(), "关注小孩成功", new Callback() {
                    @Override
                    public void onCallback(Object o) {
                        // The child is stored only once the success toast's callback fires, so
                        // MainActivity is relaunched with the new child already in Session.
                        Session.put(Session.CURRENT_CHILD, result);
                        NavigatorUtil.reLaunch(getContext(), MainActivity.class);
                    }
                });
            }
        });
    }

}
