/*
 * Looks up the RelativeLayout with id parentRelative in the fragment's root view, assigns it to
 * the fragment's relativeLayout field on construction, and clears that field on unbind.
 */
package com.jallevel.newyijianpadstu.correct.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class TeacherCheckWorkFragment_ViewBinding implements Unbinder {
    private TeacherCheckWorkFragment target;

    public TeacherCheckWorkFragment_ViewBinding(TeacherCheckWorkFragment target, View source) {
        this.target = target;

        // Throws if the layout has no RelativeLayout with this id.
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parentRelative, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TeacherCheckWorkFragment target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeLayout = null;
    }
}
