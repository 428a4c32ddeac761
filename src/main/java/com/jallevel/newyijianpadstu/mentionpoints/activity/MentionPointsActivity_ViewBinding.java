/*
 * Connects the tab layout and the ViewPager in the layout to the matching fields of
 * MentionPointsActivity, and releases them again in unbind. The single-argument constructor looks
 * the views up in the window's decor view. Each lookup fails at bind time if a view is missing or
 * has the wrong type.
 */
package com.jallevel.newyijianpadstu.mentionpoints.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.jallevel.newyijianpadstu.R;

public class MentionPointsActivity_ViewBinding implements Unbinder {
  private MentionPointsActivity target;

  public MentionPointsActivity_ViewBinding(MentionPointsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MentionPointsActivity_ViewBinding(MentionPointsActivity target, View source) {
    this.target = target;

    target.tabLayoutPoints = Utils.findRequiredViewAsType(source, R.id.tab_layout_points, "field 'tabLayoutPoints'", SegmentTabLayout.class);
    target.pointsViewPager = Utils.findRequiredViewAsType(source, R.id.points_viewpager, "field 'pointsViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MentionPointsActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutPoints = null;
    target.pointsViewPager = null;
  }
}
