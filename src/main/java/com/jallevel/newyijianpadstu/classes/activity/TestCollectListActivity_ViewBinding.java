/*
 * Binds the collect-list screen's keyword field and three clickable views to the activity, then
 * detaches them on unbind. Construction must happen after the layout is set, because each lookup
 * fails if its id is missing. Both image and search clicks go to the same OnAllClick handler,
 * which tells them apart by view id. The three stored views exist only so unbind can remove their
 * listeners.
 */
package com.jallevel.newyijianpadstu.classes.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class TestCollectListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which doubles as the marker that the bindings were already cleared.
   */
  private TestCollectListActivity target;

  private View imgDataselectView;

  private View btnSearchView;

  private View textBlackView;

  public TestCollectListActivity_ViewBinding(TestCollectListActivity target) {
    // With only the activity given, ids are looked up under the window's decor view, which holds
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public TestCollectListActivity_ViewBinding(final TestCollectListActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time, not later, if edt_keyword is absent or is not an EditText.
    target.editKeyword = Utils.findRequiredViewAsType(source, R.id.edt_keyword, "field 'editKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_dataselect, "method 'OnAllClick'");
    imgDataselectView = view;
    // The debouncing listener lets a rapid double tap run the handler once instead of twice.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onback();
      }
    });
  }

  @Override
  public void unbind() {
    TestCollectListActivity target = this.target;
    // A second unbind call is rejected instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editKeyword = null;

    // Listeners are removed so the views stop holding the activity through their anonymous
    // classes.
    imgDataselectView.setOnClickListener(null);
    imgDataselectView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    textBlackView.setOnClickListener(null);
    textBlackView = null;
  }
}
