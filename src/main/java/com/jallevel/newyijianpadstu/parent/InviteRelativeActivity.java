/*
 * Shows the invite code handed in by the caller and offers two ways to pass it on. The WeChat
 * share builds a web link from the parent's and current child's Session ids. The SMS path opens a
 * draft that quotes the code shown in tvInviteCode, so parseParameters must fill that view before
 * onMsgInvite is used.
 */
package com.jallevel.newyijianpadstu.parent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.wxapi.WXPayUtils;

public class InviteRelativeActivity extends BaseActivity {
    TextView tvInviteCode;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_relative);
        ButterKnife.bind(this);
    }

    @Override
    protected String getActivityStringTitle() {
        return "发送邀请";
    }

    @Override
    protected void parseParameters(Object params) {
        // params is the code from SwitchChildrenActivity.inviteRelative, which is empty when no
        // listed child matched Session's current child.
        tvInviteCode.setText(StringUtil.getTrim(params));
    }

    public void onWechatInvite(View view) {
        openShare("WX");
    }

    public void onMsgInvite(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare "smsto:" URI opens a messaging app with no recipient filled
        // in; the text goes in through the "sms_body" extra.
        intent.setData(Uri.parse("smsto:"));
        intent.putExtra("sms_body", Session.getUserName() + "邀请您到一键作业关注小孩，邀请码：" + tvInviteCode.getText());
        startActivity(intent);
    }


    /**
     * Only the "WX" type does anything; for any other type the link and texts are built and then
     * dropped.
     */
    private void openShare(String type) {
        // The shared link identifies parent and child by Session ids, not by the invite code shown
        // on screen.
        String url = String.format("%sinvite-child/h5/?parent_id=%s&child_id=%s", "http://share.example/", Session.getUserId(), Session.getChildId());
        String title = "邀请您关注小孩";
        String desc = Session.getUserName() + "邀请您到一键作业关注小孩" + Session.getChildName() + "的学习作业啦";
        switch (type) {
            case "WX":
                WXPayUtils.shareWeb(getContext(), url, title, desc, null);
                break;
        }
    }
}
