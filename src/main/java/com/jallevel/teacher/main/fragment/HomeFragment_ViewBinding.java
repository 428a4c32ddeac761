/*
 * Connects HomeFragment to its layout. The constructor looks up five views by id into the
 * fragment's fields and wires three clickable views to onAddClass, onGotoPaper and onGotoBook.
 * unbind reverses all of this, and it can run only once. Every lookup is required, so a layout
 * missing any of these ids fails the binding with an exception naming the field or method.
 */
package com.jallevel.teacher.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.newyijianpadstu.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Click views are held here rather than on the fragment so unbind can detach their listeners.
   */
  private View btnClassesAdd;

  private View linePaper;

  private View lineBook;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.pageListView = Utils.findRequiredViewAsType(source, R.id.page_list_view, "field 'pageListView'", RecyclerView.class);
    target.imgMineHeader = Utils.findRequiredViewAsType(source, R.id.img_mine_header, "field 'imgMineHeader'", HSHImageView.class);
    target.textMineUsernmae = Utils.findRequiredViewAsType(source, R.id.text_mine_usernmae, "field 'textMineUsernmae'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.swipLayout = Utils.findRequiredViewAsType(source, R.id.swip_layout, "field 'swipLayout'", SwipeRefreshLayout.class);
    btnClassesAdd = Utils.findRequiredView(source, R.id.btn_classes_add, "method 'onAddClass'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens AddClassActivity
    // only once.
    btnClassesAdd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClass();
      }
    });
    linePaper = Utils.findRequiredView(source, R.id.line_paper, "method 'onGotoPaper'");
    linePaper.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoPaper();
      }
    });
    lineBook = Utils.findRequiredView(source, R.id.line_book, "method 'onGotoBook'");
    lineBook.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoBook();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target null and throws, so the bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageListView = null;
    target.imgMineHeader = null;
    target.textMineUsernmae = null;
    target.tvSchoolName = null;
    target.swipLayout = null;

    // Removing each listener breaks the path from the view back to the fragment through the
    // anonymous listener.
    btnClassesAdd.setOnClickListener(null);
    btnClassesAdd = null;
    linePaper.setOnClickListener(null);
    linePaper = null;
    lineBook.setOnClickListener(null);
    lineBook = null;
  }
}
