/*
 * Looks up the required parentRelative view from the fragment's root into relativeLayout, where
 * the fragment later adds its drawing view, and on unbind nulls it, throwing if already cleared.
 */
package com.jallevel.teacher.main.correct.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class TeacherCheckWorkFragment_ViewBinding implements Unbinder {
    private TeacherCheckWorkFragment target;

    public TeacherCheckWorkFragment_ViewBinding(TeacherCheckWorkFragment target, View source) {
        this.target = target;

        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parentRelative, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TeacherCheckWorkFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeLayout = null;

    }
}
