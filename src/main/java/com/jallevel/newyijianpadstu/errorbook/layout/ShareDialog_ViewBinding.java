/*
 * Routes taps on ShareDialog's two share views to onViewClicked and keeps those views so unbind
 * can detach the listeners. No dialog fields are set here, since the dialog holds no bound views.
 * When given only the dialog, the window's decor view is the root to search.
 */
package com.jallevel.newyijianpadstu.errorbook.layout;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View tvShareWechat;

  private View tvShareQq;

  public ShareDialog_ViewBinding(ShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_share_wechat, "method 'onViewClicked'");
    tvShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq, "method 'onViewClicked'");
    tvShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDialog target = this.target;
    // Unbind is single-use; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvShareWechat.setOnClickListener(null);
    tvShareWechat = null;
    tvShareQq.setOnClickListener(null);
    tvShareQq = null;
  }
}
