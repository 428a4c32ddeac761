/*
 * Connects the activity's invite, dissolve, mark and download views to its click methods, and
 * unbind later detaches them. The constructor finds each view by id under the given root, fails if
 * one is missing, and keeps a reference so unbind can clear its listener. Each click goes through
 * DebouncingOnClickListener, which drops repeat taps in quick succession.
 */
package com.jallevel.newyijianpadstu.classes.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class ClassDetailsActivity_ViewBinding implements Unbinder {
  private ClassDetailsActivity target;

  private View btnInvite;

  private View textDissolve;

  private View btnSign;

  private View btnDownload;

  public ClassDetailsActivity_ViewBinding(ClassDetailsActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ClassDetailsActivity_ViewBinding(final ClassDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_invite, "method 'OnAllClick'");
    btnInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAllClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_dissolve, "method 'Onback'");
    textDissolve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onback();
      }
    });
    // The mark and download buttons both call onBtnOperation, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.btn_sign, "method 'onBtnOperation'");
    btnSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOperation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "method 'onBtnOperation'");
    btnDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOperation(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnInvite.setOnClickListener(null);
    btnInvite = null;
    textDissolve.setOnClickListener(null);
    textDissolve = null;
    btnSign.setOnClickListener(null);
    btnSign = null;
    btnDownload.setOnClickListener(null);
    btnDownload = null;
  }
}
