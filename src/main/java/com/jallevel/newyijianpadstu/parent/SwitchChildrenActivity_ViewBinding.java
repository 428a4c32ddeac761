/*
 * Connects three clickable views on the switch-children screen to the activity's addChild,
 * inviteRelative and inputInviteCode methods, and undoes those links in unbind. A reference to
 * each view is kept so unbind can detach its listener later.
 */
package com.jallevel.newyijianpadstu.parent;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

/**
 * Description：切换学生
 */
public class SwitchChildrenActivity_ViewBinding implements Unbinder {
    private SwitchChildrenActivity target;

    private View addChildView;
    private View inviteRelativeView;
    private View inviteCodeView;

    /**
     * The single-argument form binds against the window's decor view, so the activity's content
     * view must already be set.
     */
    public SwitchChildrenActivity_ViewBinding(SwitchChildrenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SwitchChildrenActivity_ViewBinding(final SwitchChildrenActivity target, View source) {
        this.target = target;

        View view;

        // The quoted text goes into the error thrown when the id is not found under source.
        view = Utils.findRequiredView(source, R.id.switch_children_add_children, "method 'addChild'");
        addChildView = view;
        // DebouncingOnClickListener ignores further taps until it re-enables itself on the main
        // thread, so a fast double tap calls addChild once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addChild();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_children_invite_relative, "method 'inviteRelative'");
        inviteRelativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inviteRelative();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_children_invite_code, "method 'inputInviteCode'");
        inviteCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputInviteCode();
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared first, so a second unbind finds it null and throws instead of touching
        // views that have already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        addChildView.setOnClickListener(null);
        addChildView = null;
        inviteRelativeView.setOnClickListener(null);
        inviteRelativeView = null;
        inviteCodeView.setOnClickListener(null);
        inviteCodeView = null;
    }
}
