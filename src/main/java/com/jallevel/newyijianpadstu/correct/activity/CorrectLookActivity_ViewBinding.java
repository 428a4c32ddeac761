/*
 * Binds the views of a CorrectLookActivity into its fields through ButterKnife's Utils lookups,
 * and routes debounced clicks on the class image view to the activity's gotoWorkDetail. The
 * one-argument constructor uses the window's decor view as the root to search. unbind clears every
 * bound field, detaches the click listener and drops the activity reference, so it can run only
 * once.
 */
package com.jallevel.newyijianpadstu.correct.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.listview.HSHHorizontalListView;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.main.view.MyViewPager;

public class CorrectLookActivity_ViewBinding implements Unbinder {
  private CorrectLookActivity target;

  /**
   * Held so unbind can remove the click listener from this view.
   */
  private View workCheckworkTvClassImg;

  public CorrectLookActivity_ViewBinding(CorrectLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CorrectLookActivity_ViewBinding(final CorrectLookActivity target, View source) {
    this.target = target;

    View view;
    target.errorBookDetailViewpage = Utils.findRequiredViewAsType(source, R.id.error_book_detail_viewpage, "field 'errorBookDetailViewpage'", MyViewPager.class);
    target.workCheckworkTvBannerText = Utils.findRequiredViewAsType(source, R.id.work_checkwork_tv_banner_text, "field 'workCheckworkTvBannerText'", TextView.class);
    target.workCheckworkHshHorizontalListView = Utils.findRequiredViewAsType(source, R.id.work_checkwork_hsh_horizontal_listview, "field 'workCheckworkHshHorizontalListView'", HSHHorizontalListView.class);
    target.imageAnswer = Utils.findRequiredViewAsType(source, R.id.image_answer, "field 'imageAnswer'", ImageView.class);
    target.errorBookDetailTvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.error_book_detail_tv_correct_answer, "field 'errorBookDetailTvCorrectAnswer'", TextView.class);
    // Throws if the id is absent, and names the bound method in the error message.
    view = Utils.findRequiredView(source, R.id.work_checkwork_tv_class_img, "method 'gotoWorkDetail'");
    workCheckworkTvClassImg = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled, so a quick double tap opens the detail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoWorkDetail();
      }
    });
  }

  @Override
  public void unbind() {
    CorrectLookActivity target = this.target;
    // A null target means unbind has already run, so a second call fails fast instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorBookDetailViewpage = null;
    target.workCheckworkTvBannerText = null;
    target.workCheckworkHshHorizontalListView = null;
    target.imageAnswer = null;
    target.errorBookDetailTvCorrectAnswer = null;

    workCheckworkTvClassImg.setOnClickListener(null);
    workCheckworkTvClassImg = null;
  }
}
