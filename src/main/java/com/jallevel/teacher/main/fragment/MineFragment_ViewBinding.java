/*
 * Binds MineFragment to its layout. The constructor assigns three display views and the pendetail
 * text view, and attaches debounced click handlers that forward six views to the fragment's
 * navigation methods. unbind clears the fragment fields, the listeners and the held views exactly
 * once. Every lookup is required, so a layout lacking any of these ids fails with an exception
 * naming the field or method.
 */
package com.jallevel.teacher.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.newyijianpadstu.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Separate View handle for pendetail so unbind can remove its listener after the fragment's
   * field is cleared.
   */
  private View pendetailView;

  private View lineMineUseTutorial;

  private View lineMineCommonProblem;

  private View lineMinePrivacy;

  private View lineMineUseAgreement;

  private View lineMineSetting;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Temporary for the one view that is both a field and a click target.
    View view;
    target.imgMineHeader = Utils.findRequiredViewAsType(source, R.id.img_mine_header, "field 'imgMineHeader'", HSHImageView.class);
    target.textMineUsernmae = Utils.findRequiredViewAsType(source, R.id.text_mine_usernmae, "field 'textMineUsernmae'", TextView.class);
    target.textMinePhone = Utils.findRequiredViewAsType(source, R.id.text_mine_phone, "field 'textMinePhone'", TextView.class);
    // Looked up once as a plain View and then cast to TextView for the field, so one view serves
    // both roles; the cast fails if the id is not a TextView.
    view = Utils.findRequiredView(source, R.id.pendetail, "field 'pendetail' and method 'onCLickPen'");
    target.pendetail = Utils.castView(view, R.id.pendetail, "field 'pendetail'", TextView.class);
    pendetailView = view;
    // Debounced so a quick double tap triggers the pen action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickPen();
      }
    });
    lineMineUseTutorial = Utils.findRequiredView(source, R.id.line_mine_usetutorial, "method 'onUseTutorial'");
    lineMineUseTutorial.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseTutorial();
      }
    });
    lineMineCommonProblem = Utils.findRequiredView(source, R.id.line_mine_commonproblem, "method 'onCommonProblem'");
    lineMineCommonProblem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonProblem();
      }
    });
    lineMinePrivacy = Utils.findRequiredView(source, R.id.line_mine_privacy, "method 'onPriacy'");
    lineMinePrivacy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriacy();
      }
    });
    lineMineUseAgreement = Utils.findRequiredView(source, R.id.line_mine_use_agreement, "method 'onAgreement'");
    lineMineUseAgreement.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreement();
      }
    });
    lineMineSetting = Utils.findRequiredView(source, R.id.line_mine_setting, "method 'onSetting'");
    lineMineSetting.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetting();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A null target means unbind already ran; a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMineHeader = null;
    target.textMineUsernmae = null;
    target.textMinePhone = null;
    target.pendetail = null;

    // Listeners are cleared before the references are dropped so the views no longer reach the
    // fragment through the anonymous listeners.
    pendetailView.setOnClickListener(null);
    pendetailView = null;
    lineMineUseTutorial.setOnClickListener(null);
    lineMineUseTutorial = null;
    lineMineCommonProblem.setOnClickListener(null);
    lineMineCommonProblem = null;
    lineMinePrivacy.setOnClickListener(null);
    lineMinePrivacy = null;
    lineMineUseAgreement.setOnClickListener(null);
    lineMineUseAgreement = null;
    lineMineSetting.setOnClickListener(null);
    lineMineSetting = null;
  }
}
