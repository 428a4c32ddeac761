/*
 * Looks up the refresh TextView of SelectedDeviceActivity by id and clears it again on unbind, the
 * binding that ButterKnife.bind(this) performs in createContentView.
 */
package com.jallevel.newyijianpadstu.bluetooth.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class SelectedDeviceActivity_ViewBinding implements Unbinder {
  private SelectedDeviceActivity target;

  public SelectedDeviceActivity_ViewBinding(SelectedDeviceActivity target) {
    // The window's decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectedDeviceActivity_ViewBinding(SelectedDeviceActivity target, View source) {
    this.target = target;

    target.selectTextRefresh = Utils.findRequiredViewAsType(source, R.id.select_text_refresh, "field 'selectTextRefresh'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectedDeviceActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectTextRefresh = null;
  }
}
