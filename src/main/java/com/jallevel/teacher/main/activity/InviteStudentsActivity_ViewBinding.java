/*
 * Binds two required buttons of InviteStudentsActivity and sends their clicks to onInviteBtn and
 * onShareBtn through debouncing listeners. The views are kept in fields so that unbind can detach
 * the listeners again, and unbind may run only once.
 */
package com.jallevel.teacher.main.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class InviteStudentsActivity_ViewBinding implements Unbinder {
  private InviteStudentsActivity target;

  /**
   * 邀请学生按钮
   */
  private View inviteStudentView;

  /**
   * 分享按钮
   */
  private View inviteShareView;

  /**
   * Activity form: the window's decor view is the root that is searched for both buttons.
   */
  public InviteStudentsActivity_ViewBinding(InviteStudentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteStudentsActivity_ViewBinding(final InviteStudentsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, so the layout must contain both
    // buttons; the string names the target method in that error.
    view = Utils.findRequiredView(source, R.id.btn_invite_student, "method 'onInviteBtn'");
    inviteStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInviteBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite_share, "method 'onShareBtn'");
    inviteShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareBtn();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    inviteStudentView.setOnClickListener(null);
    inviteStudentView = null;
    inviteShareView.setOnClickListener(null);
    inviteShareView = null;
  }
}
