/*
 * Binds MessageDetailActivity's title, content, action button and judgment row, and wires three
 * click sources. The action button goes to onFinish and both judgment buttons go to stateCheck.
 * unbind nulls the four fields, detaches all three listeners and throws if called twice.
 */
package com.jallevel.newyijianpadstu.parent;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
    private MessageDetailActivity target;

    private View btnFinishView;
    private View btnCorrectView;
    private View btnMistakeView;

    public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // onFinish takes no parameter, so its listener calls it without passing the clicked view.
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onFinish'");
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
        btnFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFinish();
            }
        });
        target.workCheckLineJudgment = Utils.findRequiredViewAsType(source, R.id.work_check_line_judgment, "field 'workCheckLineJudgment'", LinearLayout.class);
        // The correct and mistake buttons share one handler, yet each gets its own listener and
        // its own saved view so unbind can clear them separately.
        view = Utils.findRequiredView(source, R.id.work_check_btn_correct, "method 'stateCheck'");
        btnCorrectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.stateCheck(clicked);
            }
        });
        // Looked up in the same source as the other views; a layout missing any of these ids makes
        // the lookup fail during construction.
        view = Utils.findRequiredView(source, R.id.work_check_btn_mistake, "method 'stateCheck'");
        btnMistakeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.stateCheck(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MessageDetailActivity target = this.target;
        // target was nulled by the first call, so a second unbind throws instead of detaching
        // listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.btnFinish = null;
        target.workCheckLineJudgment = null;

        btnFinishView.setOnClickListener(null);
        btnFinishView = null;
        btnCorrectView.setOnClickListener(null);
        btnCorrectView = null;
        btnMistakeView.setOnClickListener(null);
        btnMistakeView = null;
    }
}
