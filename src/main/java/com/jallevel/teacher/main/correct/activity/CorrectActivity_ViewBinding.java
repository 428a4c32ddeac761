/*
 * Binds a CorrectActivity to its layout. The constructor finds each required view by id under the
 * source view, stores it in the activity's fields, and attaches debounced click listeners: the
 * refresh text calls OnSub and the back text calls Onback. Both clicked views are kept in fields
 * so that unbind can later remove their listeners. unbind may run only once, because a second call
 * finds the target cleared and throws.
 */
package com.jallevel.teacher.main.correct.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.main.view.MyViewPager;

public class CorrectActivity_ViewBinding implements Unbinder {
  private CorrectActivity target;

  private View view2131231453;

  private View view2131231452;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set, or the required-view lookups fail.
   */
  public CorrectActivity_ViewBinding(CorrectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CorrectActivity_ViewBinding(final CorrectActivity target, View source) {
    this.target = target;

    View view;
    target.errorBookDetailViewpage = Utils.findRequiredViewAsType(source, R.id.error_book_detail_viewpage, "field 'errorBookDetailViewpage'", MyViewPager.class);
    target.workCheckworkRcStudentName = Utils.findRequiredViewAsType(source, R.id.work_checkwork_rc_student_name, "field 'workCheckworkRcStudentName'", RecyclerView.class);
    // The refresh view is fetched once as a plain View so that the same reference can be cast into
    // the typed field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.select_text_refresh, "field 'select_text_refresh' and method 'OnSub'");
    target.select_text_refresh = Utils.castView(view, R.id.select_text_refresh, "field 'select_text_refresh'", TextView.class);
    view2131231453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSub();
      }
    });
    target.recycleScore = Utils.findRequiredViewAsType(source, R.id.recycle_score, "field 'recycleScore'", RecyclerView.class);
    target.workCheckworkTvBannerText = Utils.findRequiredViewAsType(source, R.id.work_checkwork_tv_banner_text, "field 'workCheckworkTvBannerText'", TextView.class);
    // The back view has no field on the activity; it is held here only so its listener can be
    // cleared in unbind.
    view = Utils.findRequiredView(source, R.id.select_text_black, "method 'Onback'");
    view2131231452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onback();
      }
    });
  }

  @Override
  public void unbind() {
    CorrectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes any repeated unbind hit the exception
    // above.
    this.target = null;

    target.errorBookDetailViewpage = null;
    target.workCheckworkRcStudentName = null;
    target.select_text_refresh = null;
    target.recycleScore = null;
    target.workCheckworkTvBannerText = null;

    view2131231453.setOnClickListener(null);
    view2131231453 = null;
    view2131231452.setOnClickListener(null);
    view2131231452 = null;
  }
}
