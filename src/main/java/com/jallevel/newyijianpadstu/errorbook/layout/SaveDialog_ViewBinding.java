/*
 * Binds SaveDialog's text field and routes taps on its cancel and confirm buttons to
 * onViewClicked. It keeps the button views so unbind can detach their listeners. The
 * single-argument constructor searches the dialog window's decor view. Unbind may run only once; a
 * second call throws.
 */
package com.jallevel.newyijianpadstu.errorbook.layout;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class SaveDialog_ViewBinding implements Unbinder {
  private SaveDialog target;

  private View btnAlertCancel;

  private View btnAlertOk;

  public SaveDialog_ViewBinding(SaveDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaveDialog_ViewBinding(final SaveDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout, so a layout without any of the
    // three views fails at bind time.
    target.etSaveContent = Utils.findRequiredViewAsType(source, R.id.et_save_content, "field 'etSaveContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_alert_cancel, "method 'onViewClicked'");
    btnAlertCancel = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap on
    // confirm does not reach the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alert_ok, "method 'onViewClicked'");
    btnAlertOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaveDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSaveContent = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold the
    // dialog.
    btnAlertCancel.setOnClickListener(null);
    btnAlertCancel = null;
    btnAlertOk.setOnClickListener(null);
    btnAlertOk = null;
  }
}
