/*
 * Connects CheckListActivity to its layout. It sets pageListView from page_list_view and sends
 * debounced clicks on tv_start to OnClickStart. unbind releases both the field and the click
 * listener.
 */
package com.jallevel.teacher.main.distribute.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class CheckListActivity_ViewBinding implements Unbinder {
  private CheckListActivity target;

  private View view2131231688;

  public CheckListActivity_ViewBinding(CheckListActivity target) {
    // Binding to the window's decor view searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public CheckListActivity_ViewBinding(final CheckListActivity target, View source) {
    this.target = target;

    View view;
    target.pageListView = Utils.findRequiredViewAsType(source, R.id.page_list_view, "field 'pageListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'OnClickStart'");
    view2131231688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickStart();
      }
    });
  }

  @Override
  public void unbind() {
    CheckListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageListView = null;

    view2131231688.setOnClickListener(null);
    view2131231688 = null;
  }
}
