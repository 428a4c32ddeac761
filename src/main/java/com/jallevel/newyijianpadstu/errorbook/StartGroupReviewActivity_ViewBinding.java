/*
 * Binds StartGroupReviewActivity to its layout: finds the list container, QR image, preview layout
 * and save button by id and stores them in the activity's fields. It also sets debounced click
 * listeners so the save button calls onSave and the share view calls onShare. unbind reverses this
 * by clearing those fields and listeners, and may run only once.
 */
package com.jallevel.newyijianpadstu.errorbook;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class StartGroupReviewActivity_ViewBinding implements Unbinder {
  private StartGroupReviewActivity target;

  private View viewSave;

  private View viewShare;

  public StartGroupReviewActivity_ViewBinding(StartGroupReviewActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public StartGroupReviewActivity_ViewBinding(final StartGroupReviewActivity target, View source) {
    this.target = target;

    View view;
    target.workErrorbookStartGroupLine = Utils.findRequiredViewAsType(source, R.id.work_errorbook_start_group_line, "field 'workErrorbookStartGroupLine'", LinearLayout.class);
    target.workErrorbookStartGroupReviewIvQrCode = Utils.findRequiredViewAsType(source, R.id.work_errorbook_start_group_review_iv_qr_code, "field 'workErrorbookStartGroupReviewIvQrCode'", ImageView.class);
    target.workErrorbookStartGroupFragment = Utils.findRequiredViewAsType(source, R.id.work_errorbook_start_group_fragment, "field 'workErrorbookStartGroupFragment'", RelativeLayout.class);
    // The label names the field and method for the error message thrown when the view is absent.
    view = Utils.findRequiredView(source, R.id.work_errorbook_start_group_review_btn_save, "field 'workErrorBookStartGroupReviewBtnSave' and method 'onSave'");
    target.workErrorBookStartGroupReviewBtnSave = Utils.castView(view, R.id.work_errorbook_start_group_review_btn_save, "field 'workErrorBookStartGroupReviewBtnSave'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_errorbook_start_group_review_tv_share, "method 'onShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  public void unbind() {
    StartGroupReviewActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workErrorbookStartGroupLine = null;
    target.workErrorbookStartGroupReviewIvQrCode = null;
    target.workErrorbookStartGroupFragment = null;
    target.workErrorBookStartGroupReviewBtnSave = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
