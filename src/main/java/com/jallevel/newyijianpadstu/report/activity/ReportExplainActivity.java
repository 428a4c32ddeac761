/*
 * Shows the explanation part of a report. The subjectIsCheck value in the launch map chooses
 * whether an exam explanation fragment or a work explanation fragment goes into
 * fragment_container. onShare turns the content layout into a bitmap and passes it to whichever
 * share target the user picks. The back and share actions are reached through the click bindings
 * for this activity.
 */
package com.jallevel.newyijianpadstu.report.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.errorbook.layout.ShareDialog;
import com.jallevel.newyijianpadstu.errorbook.utils.ShareUtils;
import com.jallevel.newyijianpadstu.report.fragment.ExplainFragment;
import com.jallevel.newyijianpadstu.report.fragment.WorkExplainFragment;

import java.util.Map;

/**
 * Description：讲解报表  成绩
 */
public class ReportExplainActivity extends DialogActivity {
    @BindView(R.id.img_back)
    public ImageView btnLeft;

    /**
     * onShare captures this view as a bitmap, so whatever it holds at click time is what gets
     * shared.
     */
    @BindView(R.id.line_content)
    LinearLayout lineContent;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report_explain);
        ButterKnife.bind(this);
    }

    @Override
    protected String getActivityStringTitle() {
        return "讲解";
    }

    /**
     * 判断科目类型
     * 0：作业，1：考试
     */
    int subjectIsCheck = -1;

    @Override
    protected void parseParameters(Object object) {
        Map resultMap = (Map) object;
        // The map must hold an Integer under this key; if the key is missing, unboxing null throws
        // NullPointerException.
        subjectIsCheck = (int) resultMap.get("subjectIsCheck");
        if (subjectIsCheck == 1) {
            String school_class_id = StringUtil.getString(resultMap.get("school_class_id"));
            String question_exam_id = StringUtil.getString(resultMap.get("question_exam_id"));
            // In exam mode the exam id is passed first and the class id second; the work branch
            // below passes the task id first.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, ExplainFragment.newInstance(question_exam_id, school_class_id)).commit();
        } else if (subjectIsCheck == 0) {
            String school_class_id = StringUtil.getString(resultMap.get("school_class_id"));
            String app_task_id = StringUtil.getString(resultMap.get("app_task_id"));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, WorkExplainFragment.newInstance(app_task_id, school_class_id)).commit();
        }
    }

    public void Onback() {
        closeActivity();
    }

    public void onShare() {
        ShareDialog pictureComnentDialog = new ShareDialog(getContext());
        pictureComnentDialog.setCallBack(new ShareDialog.CallBack() {
            @Override
            public void onClick(int isClick) {
                // The bitmap is taken after the user picks a target, not when the dialog opens.
                Bitmap bitmap = ShareUtils.viewBitmap(lineContent);
                // 0 goes to shareWxImage; every other value goes to QQBitmapShare.
                if (isClick == 0) {
                    ShareUtils.shareWxImage(getContext(), bitmap);
                } else {
                    ShareUtils.QQBitmapShare(getContext(), bitmap);
                }
            }
        });
        pictureComnentDialog.show();
    }

    /**
     * Stacks first above second on a white canvas as wide as the wider image and as tall as both
     * together. For example, 100x50 over 80x30 gives 100x80, with second drawn from y=50 and a
     * 20-pixel white strip to its right.
     */
    private Bitmap addBitmap(Bitmap first, Bitmap second) {
        int width = Math.max(first.getWidth(), second.getWidth());
        int height = first.getHeight() + second.getHeight();
        // 创建一个空的Bitmap
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 在这个空的bitmap中画上上下两张图片
        Canvas canvas = new Canvas(result);
        // 填充白色背景
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return result;
    }
}
