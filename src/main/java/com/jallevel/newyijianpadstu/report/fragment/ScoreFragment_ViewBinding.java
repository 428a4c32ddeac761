/*
 * Connects a ScoreFragment's recyclerView and task_type_text fields to the views with matching ids
 * in a given root view, and later clears them. The constructor fills both fields at once. unbind
 * may run only once, and after it the fragment holds no references to those views.
 */
package com.jallevel.newyijianpadstu.report.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class ScoreFragment_ViewBinding implements Unbinder {
    private ScoreFragment target;

    @UiThread
    public ScoreFragment_ViewBinding(ScoreFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_report_student, "field 'recyclerView'", RecyclerView.class);
        target.task_type_text = Utils.findRequiredViewAsType(source, R.id.task_type_text, "field 'task_type_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreFragment target = this.target;
        // A second unbind finds target already null and fails at once instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.task_type_text = null;
    }
}
