/*
 * Binds InviteRelativeActivity's code text view and routes taps on the WeChat and phone buttons to
 * onWechatInvite and onMsgInvite. unbind nulls the field and detaches both listeners, and it
 * throws if called a second time.
 */
package com.jallevel.newyijianpadstu.parent;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class InviteRelativeActivity_ViewBinding implements Unbinder {
    private InviteRelativeActivity target;

    /**
     * The two buttons have no fields on the activity, so these saved views are the only handles
     * unbind has for removing their listeners.
     */
    private View btnWechatView;
    private View btnPhoneView;

    public InviteRelativeActivity_ViewBinding(InviteRelativeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InviteRelativeActivity_ViewBinding(final InviteRelativeActivity target, View source) {
        this.target = target;

        View view;
        target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.invite_relative_tv_invite_code, "field 'tvInviteCode'", TextView.class);
        // The lookup message names only the method because this button is bound for its click
        // alone.
        view = Utils.findRequiredView(source, R.id.invite_relative_btn_wechat, "method 'onWechatInvite'");
        btnWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onWechatInvite(clicked);
            }
        });
        // The local view variable is reused here; btnWechatView already holds the first button, so
        // that reference is not lost.
        view = Utils.findRequiredView(source, R.id.invite_relative_btn_phone, "method 'onMsgInvite'");
        btnPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMsgInvite(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        InviteRelativeActivity target = this.target;
        // A repeated unbind throws because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInviteCode = null;

        btnWechatView.setOnClickListener(null);
        btnWechatView = null;
        btnPhoneView.setOnClickListener(null);
        btnPhoneView = null;
    }
}
