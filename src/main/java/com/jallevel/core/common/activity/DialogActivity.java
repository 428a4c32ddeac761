package com.jallevel.core.common.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevel.newyijianpadstu.R;

/**
 * A screen under a title bar (layout core_activity_dialog): setContentView(layout) puts the layout below the bar,
 * whose back button (btnLeft, tvLeftText) calls onBack and whose tvTitle shows getActivityStringTitle().
 */
public abstract class DialogActivity extends BaseActivity {
    protected View btnLeft;
    protected TextView tvLeftText;
    protected TextView tvTitle;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.core_activity_dialog);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.core_content));
        btnLeft = findViewById(R.id.core_btn_left);
        tvLeftText = findViewById(R.id.core_tv_left_text);
        tvTitle = findViewById(R.id.core_tv_title);
        tvTitle.setText(getActivityStringTitle());
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack(v);
            }
        };
        btnLeft.setOnClickListener(back);
        tvLeftText.setOnClickListener(back);
    }

    protected void onBack(View btn) {
        closeActivity();
    }
}
