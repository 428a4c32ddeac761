/*
 * Links BluePenPassswordActivty's fields and its edit button to views found under a root view, and
 * later undoes that link. Construction fills txtDesc, txtPassword and txtCode and routes btn_edit
 * clicks to onModify. unbind nulls those fields and detaches the listener.
 */
package com.jallevel.newyijianpadstu.bluetooth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.newyijianpadstu.R;

public class BluePenPassswordActivty_ViewBinding implements Unbinder {
    private BluePenPassswordActivty target;

    private View btnEdit;

    public BluePenPassswordActivty_ViewBinding(BluePenPassswordActivty target) {
        // The single-argument form uses the window's decor view as the root, so the content view
        // must already be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public BluePenPassswordActivty_ViewBinding(final BluePenPassswordActivty target, View source) {
        this.target = target;

        target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
        target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", HSHEditText.class);
        target.txtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txtCode'", EditText.class);
        btnEdit = Utils.findRequiredView(source, R.id.btn_edit, "method 'onModify'");
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after the
        // first one, so a double tap does not submit the reset twice.
        btnEdit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModify();
            }
        });
    }

    @Override
    public void unbind() {
        BluePenPassswordActivty target = this.target;
        // Clearing target first makes a second unbind throw rather than null the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDesc = null;
        target.txtPassword = null;
        target.txtCode = null;

        btnEdit.setOnClickListener(null);
        btnEdit = null;
    }
}
