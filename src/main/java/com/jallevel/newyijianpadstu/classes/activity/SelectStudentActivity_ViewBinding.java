/*
 * Binds SelectStudentActivity's select-all checkbox and total label into its fields, and sends the
 * select-all and publish clicks to onSelectAll and onPublish. Both clickable views are also kept
 * here so unbind can remove their listeners. unbind throws if it runs a second time on the same
 * instance.
 */
package com.jallevel.newyijianpadstu.classes.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHCheckBox;
import com.jallevel.newyijianpadstu.R;

public class SelectStudentActivity_ViewBinding implements Unbinder {
    private SelectStudentActivity target;

    /**
     * Kept only so unbind can detach the listeners set in the constructor.
     */
    private View viewSelectAll;
    private View viewPublish;

    public SelectStudentActivity_ViewBinding(SelectStudentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectStudentActivity_ViewBinding(final SelectStudentActivity target, View source) {
        this.target = target;

        View view;
        // A view holds one click listener, so any listener set on this checkbox after binding
        // replaces this one.
        view = Utils.findRequiredView(source, R.id.select_student_hshcb_select_all, "field 'hshCheckBoxSelectAll' and method 'onSelectAll'");
        target.hshCheckBoxSelectAll = Utils.castView(view, R.id.select_student_hshcb_select_all, "field 'hshCheckBoxSelectAll'", HSHCheckBox.class);
        viewSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectAll();
            }
        });
        // The total label has no click handler, so it gets no private field.
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.select_student_tv_total, "field 'tvTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.select_student_tv_publish, "method 'onPublish'");
        viewPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPublish();
            }
        });
    }

    @Override
    public void unbind() {
        SelectStudentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The target's fields are nulled first; the two views then lose their listeners and this
        // object's references.
        target.hshCheckBoxSelectAll = null;
        target.tvTotal = null;

        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
        viewPublish.setOnClickListener(null);
        viewPublish = null;
    }
}
