/*
 * Connects a MineFragment to the views of its inflated layout and sends clicks to its handler
 * methods. The constructor finds each view by id in source, stores those that have fields on the
 * fragment, and attaches a DebouncingOnClickListener to each clickable view. Those views are also
 * kept in private fields so that unbind, which may run only once, can remove the listeners after
 * it has cleared the fragment's fields.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.newyijianpadstu.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * One retained view per attached listener, ten in all, each used only by unbind to remove its
   * listener.
   */
  private View imgMineHeaderClickView;

  private View textMineUsernmaeClickView;

  private View myClassClickView;

  private View useTutorialClickView;

  private View commonProblemClickView;

  private View privacyClickView;

  private View agreementClickView;

  private View settingClickView;

  private View payGoldClickView;

  private View copyClickView;

  /**
   * Every lookup is required, so a layout missing any of these ids, or holding a view of another
   * type, fails while the binding is built.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The avatar is found once and then cast, so a single lookup fills the imgMineHeader field and
    // receives the onModify click.
    view = Utils.findRequiredView(source, R.id.img_mine_header, "field 'imgMineHeader' and method 'onModify'");
    target.imgMineHeader = Utils.castView(view, R.id.img_mine_header, "field 'imgMineHeader'", HSHImageView.class);
    imgMineHeaderClickView = view;
    // The debouncing listener drops further clicks on debounced views until clicks are re-enabled
    // on the main thread, so a double tap opens the profile editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModify();
      }
    });
    // The user name text is the second view routed to onModify, matching the two ids in the
    // fragment's @OnClick.
    view = Utils.findRequiredView(source, R.id.text_mine_usernmae, "field 'textMineUsernmae' and method 'onModify'");
    target.textMineUsernmae = Utils.castView(view, R.id.text_mine_usernmae, "field 'textMineUsernmae'", TextView.class);
    textMineUsernmaeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModify();
      }
    });
    // Phone, child, username, invite code, VIP and code-row views are only stored; setUserInfoView
    // later sets their text and visibility.
    target.textMinePhone = Utils.findRequiredViewAsType(source, R.id.text_mine_phone, "field 'textMinePhone'", TextView.class);
    target.textMineChild = Utils.findRequiredViewAsType(source, R.id.text_mine_child, "field 'textMineChild'", TextView.class);
    target.workFragmentTvUsername = Utils.findRequiredViewAsType(source, R.id.work_fragment_tv_username, "field 'workFragmentTvUsername'", TextView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    target.layoutVip = Utils.findRequiredViewAsType(source, R.id.layout_vip, "field 'layoutVip'", LinearLayout.class);
    target.lineCode = Utils.findRequiredViewAsType(source, R.id.line_code, "field 'lineCode'", LinearLayout.class);
    // From here on the menu rows get listeners but no fragment fields; the fragment only needs
    // their clicks.
    view = Utils.findRequiredView(source, R.id.line_mine_my_class, "method 'onOpenMyClass'");
    myClassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenMyClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_mine_usetutorial, "method 'onUseTutorial'");
    useTutorialClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseTutorial();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_mine_commonproblem, "method 'onCommonProblem'");
    commonProblemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonProblem();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_mine_privacy, "method 'onPriacy'");
    privacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_mine_use_agreement, "method 'onAgreement'");
    agreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreement();
      }
    });
    // Settings and, above, onModify open screens whose callbacks reload the profile; the binding
    // just invokes the handler.
    view = Utils.findRequiredView(source, R.id.line_mine_setting, "method 'onSetting'");
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_mine_pay, "method 'onPayGold'");
    payGoldClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayGold();
      }
    });
    // The copy button calls onCopy, which reads the invite code from the fragment's loaded user
    // info.
    view = Utils.findRequiredView(source, R.id.btn_classes_copy, "method 'onCopy'");
    copyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopy();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are cleared before the listeners are removed; the retained views below
    // are still usable for that.
    target.imgMineHeader = null;
    target.textMineUsernmae = null;
    target.textMinePhone = null;
    target.textMineChild = null;
    target.workFragmentTvUsername = null;
    target.tvInviteCode = null;
    target.layoutVip = null;
    target.lineCode = null;

    // Setting each listener to null drops the anonymous listener and with it the reference to the
    // fragment it captured.
    imgMineHeaderClickView.setOnClickListener(null);
    imgMineHeaderClickView = null;
    textMineUsernmaeClickView.setOnClickListener(null);
    textMineUsernmaeClickView = null;
    myClassClickView.setOnClickListener(null);
    myClassClickView = null;
    useTutorialClickView.setOnClickListener(null);
    useTutorialClickView = null;
    commonProblemClickView.setOnClickListener(null);
    commonProblemClickView = null;
    privacyClickView.setOnClickListener(null);
    privacyClickView = null;
    agreementClickView.setOnClickListener(null);
    agreementClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    payGoldClickView.setOnClickListener(null);
    payGoldClickView = null;
    copyClickView.setOnClickListener(null);
    copyClickView = null;
  }
}
