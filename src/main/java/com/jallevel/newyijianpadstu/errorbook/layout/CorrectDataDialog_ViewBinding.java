/*
 * Wires CorrectDataDialog's web view and progress bar fields to the views in its content and
 * clears them again on unbind. ButterKnife.bind on the dialog creates it, using the dialog
 * window's decor view as the root to search.
 */
package com.jallevel.newyijianpadstu.errorbook.layout;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.webview.HSHWebView;
import com.jallevel.newyijianpadstu.R;

public class CorrectDataDialog_ViewBinding implements Unbinder {
  private CorrectDataDialog target;

  public CorrectDataDialog_ViewBinding(CorrectDataDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CorrectDataDialog_ViewBinding(CorrectDataDialog target, View source) {
    this.target = target;

    // Throws if either id is absent from the layout or has another type, so the dialog fails when
    // it is constructed rather than later.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", HSHWebView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CorrectDataDialog target = this.target;
    // Unbind is single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.pb = null;
  }
}
