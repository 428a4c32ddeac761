/*
 * Connects InputInviteCodeActivity's two view fields to its layout and routes taps on the join
 * button to onViewClicked. unbind undoes all of this and may run only once for each binding.
 */
package com.jallevel.newyijianpadstu.parent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class InputInviteCodeActivity_ViewBinding implements Unbinder {
    private InputInviteCodeActivity target;

    private View inputInviteCodeBtnJoinView;

    public InputInviteCodeActivity_ViewBinding(InputInviteCodeActivity target) {
        // With no source view given, the lookups search the activity's decor view, so the content
        // view must already be set, as createContentView does before binding.
        this(target, target.getWindow().getDecorView());
    }

    public InputInviteCodeActivity_ViewBinding(final InputInviteCodeActivity target, View source) {
        this.target = target;

        View view;
        target.txtInviteCode = Utils.findRequiredViewAsType(source, R.id.input_invite_code_et, "field 'txtInviteCode'", EditText.class);
        // The join button is both a field and a click source, so it is found once here and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.input_invite_code_btn_join, "field 'inputInviteCodeBtnJoin' and method 'onViewClicked'");
        target.inputInviteCodeBtnJoin = Utils.castView(view, R.id.input_invite_code_btn_join, "field 'inputInviteCodeBtnJoin'", Button.class);
        // Kept so unbind can still detach the listener after the target's fields have been
        // cleared.
        inputInviteCodeBtnJoinView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been released, which limits duplicate join requests from quick double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        InputInviteCodeActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails here instead of touching
        // views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtInviteCode = null;
        target.inputInviteCodeBtnJoin = null;

        inputInviteCodeBtnJoinView.setOnClickListener(null);
        inputInviteCodeBtnJoinView = null;
    }
}
