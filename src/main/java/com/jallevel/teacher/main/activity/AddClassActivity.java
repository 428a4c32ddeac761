/*
 * Form for creating a class. It shows the current school year, loads subjects into a popup list
 * and takes the grade from SelectGradeActivity. The class prefix and number are picked from wheel
 * pickers. Each pick handler sets the visible text together with the stored id, so the text and
 * ids stay in step. onCreateClass checks the fields, then sends the built name, the grade id and
 * the subject id to CLassesApi.createClass.
 */
package com.jallevel.teacher.main.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 创建班级界面
 */
public class AddClassActivity extends DialogActivity {

	/**
	 * View fields are assigned by ButterKnife.bind in createContentView and cleared again on
	 * unbind.
	 */
	HSHTextView textClassGrade;//年级
	TextView txtSchoolName;//学校名称
	HSHTextView textClassSubject;//科目

	TextView tvClassPrefix;//班级前缀

	TextView tvClassSuffix;//班级后缀

	HSHTextView textSchoolYear;//创建学年，默认当前年份

	PopupLayout popupLayoutClass;

	/**
	 * Holds the raw subject maps from the server. classNameList and classIdList are parallel lists
	 * filled from it, so one popup position maps to both a name and an id.
	 */
	private List listSubject = new ArrayList();
	List<String> classNameList = new ArrayList<>();
	List<String> classIdList = new ArrayList<>();
	DropDownMenuAdapter dropDownMenuAdapter;

	/**
	 * The prefix picker shows these entries, and the selected options1 indexes this array.
	 */
	String [] classPrefix = {"一","二","三","四","五","六","七","八","九","高一","高二","高三"};

	/**
	 * Filled with 1 through 50 in initView.
	 */
	List<Integer> classSuffix = new ArrayList<>();

	/**
	 * Stays null until a subject is picked in the popup.
	 */
	private String subjectID;

	/**
	 * Stays null until a grade is returned from SelectGradeActivity.
	 */
	private String textClassGradeID;

	@Override
	protected void createContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_class);
		// Binding must come before initView, which writes to the bound views.
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		Calendar date = Calendar.getInstance();
		int currentYear = date.get(Calendar.YEAR);
		String compareDate = currentYear + "-07-31";
		// With Y as the current year, a compare_date result of 1 against Y-07-31 gives the text
		// "Y--(Y+1)学年"; any other result gives "(Y-1)--Y学年".
		if (DateUtil.compare_date(DateUtil.getCurrentTime().toString(), compareDate) == 1) {
			textSchoolYear.setText(currentYear + "--" + (currentYear + 1) + "学年");
		} else {
			textSchoolYear.setText((currentYear - 1) + "--" + currentYear + "学年");
		}
		// The popup and its adapter are created before the subject request, because that request's
		// onSuccess calls dropDownMenuAdapter.notifyDataSetChanged.
		initClassNamePop();

		CLassesApi.getSubjectsList(getContext(), new OnActionListener() {
			@Override
			public void onSuccess(String msg, Object data) {
				listSubject.clear();
				listSubject.addAll((List) data);
				for (int i = 0; i < listSubject.size(); i++) {
					// Concatenating with "" turns a missing name or school_subjects_id into the
					// text "null" rather than throwing.
					classNameList.add(((Map) listSubject.get(i)).get("name") + "");
					classIdList.add(((Map) listSubject.get(i)).get("school_subjects_id") + "");
				}
				dropDownMenuAdapter.notifyDataSetChanged();
			}
		});

		txtSchoolName.setText(Session.getSchoolName());

		for (int i = 1;i <= 50;i ++){
			classSuffix.add(i);
		}
	}

	final int SELECTFRADE = 200;

	/**
	 * 选择科目
	 */
	public void onSelectSubject() {
		popupLayoutClass.show();

	}
	/**
	 * 选择年级
	 */
	public void onGradeClick() {
		// The grade screen returns a map with grade_name and grade_id. A wrong type or a missing
		// key is swallowed. Because the name is set first, a missing grade_id leaves the new name
		// shown with the previous id.
		openActivity(SelectGradeActivity.class, new Callback() {
			@Override
			public void onCallback(Object obj) {
				if (obj != null) {
					try {
						Map map = (Map) obj;
						textClassGrade.setText(map.get("grade_name").toString());
						textClassGradeID = map.get("grade_id").toString();
					} catch (Exception e) {

					}


				}
			}
		});
	}

	public void onCreateClass(View view) {
		// A true result from ObjectUtil.validateAll stops the submission before the explicit
		// checks below.
		if (ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) {
			return;
		}

		if (TextUtils.isEmpty(textClassSubject.getText())) {
			MsgUtil.showMsg(getContext(), "科目不能为空");
			return;
		}
		if (TextUtils.isEmpty(textClassGrade.getText())) {
			MsgUtil.showMsg(getContext(), "年级不能为空");
			return;
		}

		// Both name parts must have been picked, since the TextViews stay empty until a picker
		// sets them.
		if ("".equals(getText(tvClassPrefix)) || "".equals(getText(tvClassSuffix))){
			MsgUtil.showMsg(getContext(), "请选择班级名称");
			return;
		}

		// The name is the prefix, the number in full-width parentheses, then 班. For example,
		// prefix 高一 with number 3 gives 高一（3）班.
		CLassesApi.createClass(getContext(), getText(tvClassPrefix) + "（" + getText(tvClassSuffix) + "）班", textClassGradeID, subjectID, new OnActionListener() {
			@Override
			public void onSuccess(String msg, Object obj) {
				// The activity closes with a null result only when the success toast's callback
				// fires.
				MsgUtil.showToastSuccess(getContext(), "创建成功", new Callback() {
					@Override
					public void onCallback(Object data) {
						closeActivity(null);
					}
				});
			}
		});
	}

	public void onPopClick(View view){
		OptionsPickerView popupLayout ;
		// Both pickers are rebuilt on each click. The chosen position indexes the same list passed
		// to setPicker, so the text set matches the option shown.
		switch (view.getId()){
			case R.id.tv_class_prefix:
				 popupLayout = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2, int options3, View v) {
						//返回的分别是三个级别的选中位置
						String tx = Arrays.asList(classPrefix).get(options1);
						tvClassPrefix.setText(tx);
					}
				}).setContentTextSize(18)
						.setTitleSize(20)
						.setSubCalSize(18).build();

				popupLayout.setPicker(Arrays.asList(classPrefix),null,null);
				popupLayout.show();
				break;
			case R.id.tv_class_suffix:
				 popupLayout = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2, int options3, View v) {
						//返回的分别是三个级别的选中位置
						String tx = classSuffix.get(options1) + "";
						tvClassSuffix.setText(tx);
					}
				}).setContentTextSize(18)
						.setTitleSize(20)
						.setSubCalSize(18).build();

				popupLayout.setPicker(classSuffix,null,null);
				popupLayout.show();
				break;

			default:
				break;
		}

	}

	private void initClassNamePop() {
		// Builds the subject popup once, with a vertical list, a cancel button and a title.
		View viewClassName = View.inflate(this, R.layout.work_classnote_activity_detail_popwindow, null);
		popupLayoutClass = PopupLayout.init(this, viewClassName);
		popupLayoutClass.setUseRadius(false);
		TextView textTitle = (TextView) viewClassName.findViewById(R.id.text_class_title);
		textTitle.setText("科目");
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		RecyclerView recyclerWorkClassNote = (RecyclerView) viewClassName.findViewById(R.id.recycler_work_classnote);
		recyclerWorkClassNote.setLayoutManager(linearLayoutManager);

		TextView textCancel = (TextView) viewClassName.findViewById(R.id.text_cancel);
		textCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupLayoutClass.hide();
			}
		});
		// The adapter gets classNameList, and its click position po indexes both parallel lists.
		dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
		dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {

			@Override
			public void myCheckBoxClick(int po) {
				textClassSubject.setText(classNameList.get(po));
				// Setting the text and subjectID from the same index keeps the shown subject and
				// the submitted id matched.
				subjectID = classIdList.get(po);
				popupLayoutClass.hide();
			}
		});
		recyclerWorkClassNote.setAdapter(dropDownMenuAdapter);
	}

	@Override
	protected String getActivityStringTitle() {
		return "创建班级";
	}
}
