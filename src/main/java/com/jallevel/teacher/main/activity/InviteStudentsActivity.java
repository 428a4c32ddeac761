/*
 * Adds students to a class whose id arrives through parseParameters. It builds two popups up
 * front. One is an input popup where a student number is typed and sent to CLassesApi.addStudent.
 * The other is a QR-code share popup. onInviteBtn and onShareBtn only show these popups centred.
 * Back navigation reports a null result to the caller's callback before finishing.
 */
package com.jallevel.teacher.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;

public class InviteStudentsActivity extends DialogActivity {

	/**
	 * 邀请学生弹窗
	 */
	PopupLayout popupInputLayout;

	//二维码弹窗
	PopupLayout popupShareLayout;

	private String classesId;

	@Override
	protected void createContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invite_students);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	protected void parseParameters(Object data) {
		// The class id is kept as text for addStudent, and data must be non-null here.
		classesId = data.toString();
	}

	private void initView() {
		createInputPop();
		createSharePop();
	}

	//二维码弹窗
	private void createSharePop() {
		View shareView = View.inflate(this, R.layout.classes_invite_students_qrcode, null);
		popupShareLayout = PopupLayout.init(this, shareView);
		popupShareLayout.setUseRadius(true);
		popupShareLayout.setTransparent(true);
		popupShareLayout.setWidth(376, true);
	}

	/**
	 * 输入弹窗（学号）
	 */
	private void createInputPop() {
		View viewInput = View.inflate(this, R.layout.common_dialog_inputtext, null);
		final HSHEditText txtStudentNo = (HSHEditText) viewInput.findViewById(R.id.txt_student_no);
		final HSHTextView btnDetermine = (HSHTextView) viewInput.findViewById(R.id.btn_determine);
		HSHTextView btnCancel = (HSHTextView) viewInput.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupInputLayout.hide();
			}
		});
		btnDetermine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input sends nothing. The popup hides right away either way, before any
				// reply. The field is cleared only when the invite succeeds.
				if (!TextUtils.isEmpty(getText(txtStudentNo))) {
					CLassesApi.addStudent(getContext(), classesId, txtStudentNo.getValue().toString(), new OnActionListener() {
						@Override
						public void onSuccess(String msg, Object obj) {
							MsgUtil.showToastSuccess(getContext(), "邀请成功");
							txtStudentNo.setText("");
						}
					});
				}
				popupInputLayout.hide();
			}
		});
		// The click listeners above read popupInputLayout when clicked, so assigning it here is
		// early enough.
		popupInputLayout = PopupLayout.init(this, viewInput);
		popupInputLayout.setUseRadius(true);
		popupInputLayout.setHeight(170, true);
		popupInputLayout.setWidth(245, true);

	}


	public void onInviteBtn(){
		popupInputLayout.show(PopupLayout.POSITION_CENTER);
	}

	public void onShareBtn(){
		popupShareLayout.show(PopupLayout.POSITION_CENTER);
	}

	@Override
	protected void onBack(View view) {
		// Every back path, the button or the system back key, notifies the opener's callback with
		// null and then finishes.
		callback.onCallback(null);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Sending the system back key through onBack makes both paths behave the same.
		onBack(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		popupInputLayout.dismiss();
	}

	@Override
	protected String getActivityStringTitle() {
		return "邀请学生";
	}
}
