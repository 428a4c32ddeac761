/*
 * Looks up CorrectLookActivity's views from its window's decor view, or from a given root, and
 * stores them in the activity's fields, failing at once if a required view is missing. The switch
 * view and the back view get debounced click listeners that call onTypeSwitch and Onback. unbind
 * may run only once: it nulls the activity's fields and removes both listeners, and a second call
 * throws.
 */
package com.jallevel.teacher.main.correct.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.main.view.MyViewPager;

public class CorrectLookActivity_ViewBinding implements Unbinder {
    private CorrectLookActivity target;
    /**
     * The two clickable views are kept here only so unbind can remove their listeners.
     */
    private View view2131230861;
    private View view2131231540;

    public CorrectLookActivity_ViewBinding(CorrectLookActivity target) {
        // With no root given, the search starts at the window's decor view, so the activity's
        // layout must already be set.
        this(target,target.getWindow().getDecorView());
    }

    public CorrectLookActivity_ViewBinding(final CorrectLookActivity target, View source) {
        this.target = target;

        View view;
        target.errorBookDetailViewpage = Utils.findRequiredViewAsType(source, R.id.error_book_detail_viewpage, "field 'errorBookDetailViewpage'", MyViewPager.class);
        target.workCheckworkRcStudentName = Utils.findRequiredViewAsType(source, R.id.work_checkwork_rc_student_name, "field 'workCheckworkRcStudentName'", RecyclerView.class);
        target.recycleScore = Utils.findRequiredViewAsType(source, R.id.recycle_score, "field 'recycleScore'", RecyclerView.class);
        target.workCheckworkTvBannerText = Utils.findRequiredViewAsType(source, R.id.work_checkwork_tv_banner_text, "field 'workCheckworkTvBannerText'", TextView.class);
        target.allScore = Utils.findRequiredViewAsType(source, R.id.all_score, "field 'allScore'", TextView.class);
        // One lookup serves both the field and the click listener, and the message names both uses
        // so a missing view reports each of them.
        view = Utils.findRequiredView(source, R.id.check_of_teacher_switch, "field 'checkOfTeacherSwitch' and method 'onTypeSwitch'");
        target.checkOfTeacherSwitch = Utils.castView(view, R.id.check_of_teacher_switch, "field 'checkOfTeacherSwitch'", TextView.class);
        view2131230861 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTypeSwitch();
            }
        });
        target.lineScore = Utils.findRequiredViewAsType(source, R.id.line_score, "field 'lineScore'", LinearLayout.class);
        target.imageAnswer = Utils.findRequiredViewAsType(source, R.id.image_answer, "field 'imageAnswer'", ImageView.class);
        target.errorBookDetailTvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.error_book_detail_tv_correct_answer, "field 'errorBookDetailTvCorrectAnswer'", TextView.class);
        // This view fills no field of the activity; it is looked up only for its click.
        view = Utils.findRequiredView(source, R.id.text_black, "method 'Onback'");
        view2131231540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onback();
            }
        });
    }

    @Override
    public void unbind() {
        CorrectLookActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorBookDetailViewpage = null;
        target.workCheckworkRcStudentName = null;
        target.recycleScore = null;
        target.workCheckworkTvBannerText = null;
        target.allScore = null;
        target.checkOfTeacherSwitch = null;
        target.lineScore = null;
        target.imageAnswer = null;
        target.errorBookDetailTvCorrectAnswer = null;

        // Removing the listeners stops the views from calling into the released activity.
        view2131230861.setOnClickListener(null);
        view2131230861 = null;
        view2131231540.setOnClickListener(null);
        view2131231540 = null;

    }
}
