/*
 * Connects the WebView and the error layout to the matching fields of lastPointsActivity, and
 * routes clicks on the share button to its sharePaper method. The share view is kept in a field so
 * that unbind can remove its click listener as well as clear the two fields. Calling unbind twice
 * throws, because the first call clears the target.
 */
package com.jallevel.newyijianpadstu.mentionpoints.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class lastPointsActivity_ViewBinding implements Unbinder {
  private lastPointsActivity target;

  /**
   * This is the only reference this binding keeps to the share button, so unbind can detach the
   * listener it set.
   */
  private View tvShareView;

  public lastPointsActivity_ViewBinding(lastPointsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public lastPointsActivity_ViewBinding(final lastPointsActivity target, View source) {
    this.target = target;

    View view;
    target.webLearn = Utils.findRequiredViewAsType(source, R.id.web_learn, "field 'webLearn'", WebView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorview, "field 'errorView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'sharePaper'");
    tvShareView = view;
    // The debouncing listener ignores a tap that follows another too closely, so one quick double
    // tap does not start two share requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePaper();
      }
    });
  }

  @Override
  public void unbind() {
    lastPointsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webLearn = null;
    target.errorView = null;

    // Removing the listener frees the anonymous listener's reference to the activity, so the view
    // no longer keeps the activity reachable.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
