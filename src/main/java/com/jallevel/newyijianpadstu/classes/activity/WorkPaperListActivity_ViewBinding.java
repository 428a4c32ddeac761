/*
 * Connects WorkPaperListActivity to its views: it fills the editKeyword and floatAddWork fields
 * and routes clicks on four views to OnAllClick through debouncing listeners. The constructor does
 * every lookup at once and throws if a required view is missing. unbind reverses this, clearing
 * the fields and listeners, and may run only once.
 */
package com.jallevel.newyijianpadstu.classes.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class WorkPaperListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private WorkPaperListActivity target;

    /**
     * The four view fields keep the clicked views so unbind can detach their listeners.
     */
    private View view2131231032;

    private View view2131231092;

    private View view2131230848;

    private View view2131231540;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set.
     */
    @UiThread
    public WorkPaperListActivity_ViewBinding(WorkPaperListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkPaperListActivity_ViewBinding(final WorkPaperListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not under source; the description string
        // names the field or method in that error.
        target.editKeyword = Utils.findRequiredViewAsType(source, R.id.edt_keyword, "field 'editKeyword'", EditText.class);
        // float_add_work is both a bound field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.float_add_work, "field 'floatAddWork' and method 'OnAllClick'");
        target.floatAddWork = Utils.castView(view, R.id.float_add_work, "field 'floatAddWork'", TextView.class);
        view2131231032 = view;
        // The debouncing listener ignores a click that arrives right after one it has just
        // handled, so a fast double tap calls OnAllClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnAllClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_dataselect, "method 'OnAllClick'");
        view2131231092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnAllClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'OnAllClick'");
        view2131230848 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnAllClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_black, "method 'OnAllClick'");
        view2131231540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnAllClick(p0);
            }
        });
    }

    /**
     * May run only once, since a second call throws; listeners are cleared before the references
     * are dropped, so the views no longer hold the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        WorkPaperListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editKeyword = null;
        target.floatAddWork = null;

        view2131231032.setOnClickListener(null);
        view2131231032 = null;
        view2131231092.setOnClickListener(null);
        view2131231092 = null;
        view2131230848.setOnClickListener(null);
        view2131230848 = null;
        view2131231540.setOnClickListener(null);
        view2131231540 = null;
    }
}
