/*
 * Attaches TestPaperListActivity's keyword field and three click targets to views in its layout,
 * and releases them on unbind. Lookups run in the constructor and fail at once on a missing id or
 * a wrong view type. Image and search clicks both go to OnAllClick, which branches on the view id,
 * while text_black goes to Onback. The three stored views are kept only so unbind can remove their
 * listeners.
 */
package com.jallevel.newyijianpadstu.classes.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class TestPaperListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null during unbind, which lets a second unbind call be detected.
   */
  private TestPaperListActivity target;

  private View imgDataselectView;

  private View btnSearchView;

  private View textBlackView;

  public TestPaperListActivity_ViewBinding(TestPaperListActivity target) {
    // When no source is given, ids are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TestPaperListActivity_ViewBinding(final TestPaperListActivity target, View source) {
    this.target = target;

    View view;
    target.editKeyword = Utils.findRequiredViewAsType(source, R.id.edt_keyword, "field 'editKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_dataselect, "method 'OnAllClick'");
    imgDataselectView = view;
    // Debouncing stops a quick double tap from opening the date popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAllClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'OnAllClick'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAllClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_black, "method 'Onback'");
    textBlackView = view;
    // The back view ignores the clicked view and just calls Onback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onback();
      }
    });
  }

  @Override
  public void unbind() {
    TestPaperListActivity target = this.target;
    // Unbinding twice throws instead of silently running again on views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editKeyword = null;

    // Clearing the listeners drops the anonymous classes that still refer to the activity.
    imgDataselectView.setOnClickListener(null);
    imgDataselectView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    textBlackView.setOnClickListener(null);
    textBlackView = null;
  }
}
