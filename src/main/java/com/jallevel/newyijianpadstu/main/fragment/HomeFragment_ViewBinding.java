/*
 * Assigns HomeFragment's title text, back image and class container from the inflated layout by
 * id, failing at once if any of them is missing or of another type. unbind clears those fields
 * once and throws IllegalStateException on a second call.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.lineClassesMianClass = Utils.findRequiredViewAsType(source, R.id.line_classes_mian_class, "field 'lineClassesMianClass'", LinearLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineClassesMianClass = null;
    target.txtTitle = null;
    target.imgBack = null;
  }
}
