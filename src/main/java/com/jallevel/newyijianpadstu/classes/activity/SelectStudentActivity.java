/*
 * Shows the students of one class as a checkable list and returns the ids of the chosen ones.
 * parseParameters treats its argument as a class id, fetches that class's children through
 * CLassesApi and hands the result to the base list. setView draws each row and ticks it when its
 * app_user_id is in checkList. checkList is the shared selection state: row checkboxes, the
 * select-all checkbox and onSelectAll all edit it, and onPublish passes it to closeActivity.
 */
package com.jallevel.newyijianpadstu.classes.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.controls.form.HSHCheckBox;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectStudentActivity extends ListActivity {

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // setContentView runs before the base createContentView and ButterKnife.bind runs after
        // it, so hshCheckBoxSelectAll exists when initView uses it.
        setContentView(R.layout.task_select_student_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        checkList = new ArrayList<>();
        initView();
    }

    @Override
    protected void parseParameters(Object data) {
        String classId = StringUtil.getTrim(data);
        CLassesApi.getClassChild(getContext(), classId, new OnActionListener() {
            @Override
            public void onSuccess(String apiName, Object rs) {
               onPostCallback(rs);
               // Shows the row count once the result is in the adapter; for example, 30 students
               // gives 共30人.
               tvTotal.setText(String.format("共%d人", adapter.getCount()));
            }
        });
    }

    HSHCheckBox hshCheckBoxSelectAll;
    TextView tvTotal;

    /**
     * Holds the trimmed app_user_id strings of checked rows; it is created in createContentView
     * and is not reassigned afterwards.
     */
    private List<String> checkList;

    private void initView() {
        // Set after ButterKnife.bind, so this listener replaces the one bound to the same
        // checkbox. A click rebuilds checkList from every loaded row or empties it, then redraws
        // the rows so each setView re-reads checkList.
        hshCheckBoxSelectAll.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (hshCheckBoxSelectAll.isChecked()) {
                    List<Map> list = getDataList();
                    checkList.clear();
                    for(Map map: list) {
                        checkList.add(StringUtil.getTrim(map.get("app_user_id")));
                    }
                } else {
                    checkList.clear();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setView(View view, Map item) {
        super.setView(view, item);
        CheckBox cbSelect = (CheckBox) view.findViewById(R.id.task_select_student_checkbox);
        TextView tvClassName = (TextView) view.findViewById(R.id.select_student_class);
        HSHTextView tvNameAndCode = (HSHTextView) view.findViewById(R.id.select_student_name);
        // Rows are recycled, so every field is reset on each bind, including the class name, which
        // is emptied.
        tvClassName.setText("");
        tvNameAndCode.setText(StringUtil.getString(item.get("user_name")) + "   (账户：" + StringUtil.getString(item.get("user_no")) + ")");
        // The checkbox is set from checkList before its new listener is attached. The listener
        // left from the row's previous item may still fire here, and the isPressed test below
        // ignores it.
        if (checkList != null && checkList.size() > 0 && checkList.contains(StringUtil.getTrim(item.get("app_user_id")))) {
            cbSelect.setChecked(true);
        } else {
            cbSelect.setChecked(false);
        }
        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a user press counts. Programmatic setChecked calls, such as the ones above
                // on a recycled row, return here without touching checkList.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    checkList.add(StringUtil.getTrim(item.get("app_user_id")));
                    // With 3 students and 2 already checked, adding the third makes the size 3 and
                    // ticks select-all.
                    if (checkList.size() == getDataList().size()) {
                        hshCheckBoxSelectAll.setChecked(true);
                    }
                } else {
                    // The size is compared before removal: with all 3 checked, unchecking one
                    // still sees 3 == 3, clears select-all, then drops the id to leave 2.
                    if (checkList.size() == getDataList().size()) {
                        hshCheckBoxSelectAll.setChecked(false);
                    }
                    checkList.remove(StringUtil.getTrim(item.get("app_user_id")));
                }
            }
        });
    }

    public void onSelectAll() {
        if (hshCheckBoxSelectAll.isChecked()) {
            List<Map> list = getDataList();
            checkList.clear();
            for(Map map: list) {
                checkList.add(StringUtil.getTrim(map.get("app_user_id")));
            }
        } else {
            checkList.clear();
        }
        // Unlike the load callback, this shows the selected count, and an empty label when nothing
        // is selected.
        if (checkList.size() > 0) {
            tvTotal.setText(String.format("共%d人", checkList.size()));
        } else {
            tvTotal.setText("");
        }
        adapter.notifyDataSetChanged();
    }

    public void onPublish() {
        // An empty selection shows a failure toast and keeps the screen open.
        if (checkList.size() > 0) {
            closeActivity(checkList);
        } else {
            MsgUtil.showToastFailure(getContext(), "所选人数不能为空");
        }
    }

    @Override
    protected String getActivityStringTitle() {
        return "选择学生";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.task_select_student_activity_item;
    }
}
