/*
 * Connects ExplainFragment's pager and page counter fields to views inside a given root, and later
 * detaches them. The constructor looks each view up by id and type, and fails with a message
 * naming the field if one is absent. unbind sets both fields and the stored target to null.
 */
package com.jallevel.newyijianpadstu.report.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class ExplainFragment_ViewBinding implements Unbinder {
  private ExplainFragment target;

  @UiThread
  public ExplainFragment_ViewBinding(ExplainFragment target, View source) {
    this.target = target;

    target.workCheckworkBanner = Utils.findRequiredViewAsType(source, R.id.work_checkwork_banner, "field 'workCheckworkBanner'", ViewPager.class);
    target.workCheckworkTvBannerText = Utils.findRequiredViewAsType(source, R.id.work_checkwork_tv_banner_text, "field 'workCheckworkTvBannerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplainFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workCheckworkBanner = null;
    target.workCheckworkTvBannerText = null;
  }
}
