/*
 * Butter Knife binding for AicorrectFragment. The constructor finds the title, back image and
 * refresh views in the source view by id and assigns them to the fragment's fields, and the lookup
 * fails if a view is missing or has the wrong type. unbind nulls those fields and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class AicorrectFragment_ViewBinding implements Unbinder {
  private AicorrectFragment target;

  public AicorrectFragment_ViewBinding(AicorrectFragment target, View source) {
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
