/*
 * Binds the report-explain activity's back image and content layout fields, sends clicks on
 * text_black to Onback and clicks on line_share to onShare, and clears all of these in unbind.
 */
package com.jallevel.newyijianpadstu.report.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class ReportExplainActivity_ViewBinding implements Unbinder {
    private ReportExplainActivity target;

    /**
     * These are held only so unbind can remove their listeners.
     */
    private View backView;
    private View shareView;

    public ReportExplainActivity_ViewBinding(ReportExplainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReportExplainActivity_ViewBinding(final ReportExplainActivity target, View source) {
        this.target = target;

        View view;
        target.btnLeft = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'btnLeft'", ImageView.class);
        target.lineContent = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'lineContent'", LinearLayout.class);
        // The back click is bound to text_black, which is a different view from the img_back view
        // held in btnLeft.
        view = Utils.findRequiredView(source, R.id.text_black, "method 'Onback'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onback();
            }
        });
        view = Utils.findRequiredView(source, R.id.line_share, "method 'onShare'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShare();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets unbind null this.target first, so a repeated call throws, while
        // still clearing the activity's fields below.
        ReportExplainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Clearing the fields drops the activity's references to the views.
        target.btnLeft = null;
        target.lineContent = null;

        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
