/*
 * Grade picker that reads the grade list from assets under "class.grade" and builds one styled
 * radio button per grade inside radioGroupGrade. When a button is checked, the grade's key and
 * name go to callback as a map and the screen closes. The check listener is attached before the
 * buttons are added.
 */
package com.jallevel.teacher.main.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.utils.AssetsUtil;
import com.jallevel.newyijianpadstu.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师选择年级
 */

public class SelectGradeActivity extends BaseActivity {
    /**
     * Filled in by SelectGradeActivity_ViewBinding.
     */
    HSHRadioGroup radioGroupGrade;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_grade);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // createRadioButton treats each element as a Map holding "p_key" and "p_value".
        List grades = AssetsUtil.getList("class.grade");
        radioGroupGrade.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Map map = new HashMap<>();
                // Reads the checked button back by id; its tag holds the grade key that
                // createRadioButton set.
                RadioButton rb = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                // String concatenation turns the tag into text; a null tag becomes "null".
                map.put("grade_id", rb.getTag() + "");
                map.put("grade_name",rb.getText().toString());
                // callback comes from BaseActivity; the chosen grade is handed on through it
                // before the screen finishes.
                callback.onCallback(map);
                SelectGradeActivity.this.finish();
            }

        });
        createRadioButton(grades,radioGroupGrade);
    }

    /**
     * 根据数据创建radiobutton
     */
    private void createRadioButton(List grades, HSHRadioGroup hshRadioGroup) {
        for (int i = 0;i < grades.size();i++){
            // Example: at density 2.0 a 138×43 dp button becomes 276×86 px, with 60 px top and
            // left margins.
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(getIntValue(138), getIntValue(43));
            lp.setMargins(getIntValue(30), getIntValue(30), 0, 0);
            RadioButton r= new RadioButton(this);
            // The empty StateListDrawable hides the radio circle, so only the background shows the
            // checked state.
            r.setBackgroundResource(R.drawable.radiobutton_select_bg_blue);
            r.setText(((Map)(grades.get(i))).get("p_value")+"");
            r.setTag(((Map)(grades.get(i))).get("p_key"));
            r.setGravity(Gravity.CENTER);
            ColorStateList csl1=getResources().getColorStateList(R.color.radiobutton_check_white);
            r.setTextColor(csl1);
            r.setButtonDrawable(new StateListDrawable());
            hshRadioGroup.addView(r, lp);
        }
    }

    /**
     * dp转px
     */
    private int getIntValue(int test) {
        // The cast truncates: 43 dp at density 1.5 is 64.5, which gives 64.
        int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, test, getResources().getDisplayMetrics());
        return marginTop;
    }

    @Override
    protected String getActivityStringTitle() {
        return "请选择年级";
    }
}
