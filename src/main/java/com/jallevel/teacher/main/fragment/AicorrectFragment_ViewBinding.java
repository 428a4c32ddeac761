/*
 * Fills the fragment's three annotated view fields from the root view by id, failing if a view is
 * missing or has another type. unbind nulls them so the fragment stops holding those views, and it
 * clears target first, so a second unbind throws.
 */
package com.jallevel.teacher.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class AicorrectFragment_ViewBinding implements Unbinder {
  private AicorrectFragment target;

  public AicorrectFragment_ViewBinding(
      AicorrectFragment target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.selectTextRefresh = Utils.findRequiredViewAsType(source, R.id.select_text_refresh, "field 'selectTextRefresh'", TextView.class);
  }

  @Override
  public void unbind() {
    AicorrectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.imgBack = null;
    target.selectTextRefresh = null;
  }
}
