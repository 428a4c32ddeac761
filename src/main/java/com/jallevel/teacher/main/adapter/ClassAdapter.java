/*
 * Adapter for the teacher's class list. Each row shows grade, class name, teacher, student count,
 * invite code and a subject badge, and its buttons open class screens. Four buttons start other
 * activities, and three of them first store the class id and class-subject id in Session, which
 * the opened screens can read. The copy button puts the invite code on the system clipboard.
 */
package com.jallevel.teacher.main.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.classes.activity.ClassDetailsActivity;
import com.jallevel.newyijianpadstu.classes.activity.PublishTaskActivity;
import com.jallevel.newyijianpadstu.classes.activity.TestPaperListActivity;
import com.jallevel.newyijianpadstu.classes.activity.WorkPaperListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are raw maps with keys such as school_class_id, school_subjects_id,
 * school_class_subjects_id, name, grade_name, invite_no and subjects_type.
 */
public class ClassAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
    public ClassAdapter(List<Map> list) {
        super(R.layout.classes_mian_fargment_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Map item) {
        // Listeners are set again on every bind, and each one captures the final item, so a
        // recycled row acts on the map it was bound to last.
        final Button btnItem = helper.getView(R.id.btn_classes_item);
        final Button btnDetail = helper.getView(R.id.btn_classes_detail);
        final Button btnWork = helper.getView(R.id.btn_classes_work);
        final HSHTextView inviteCode = helper.getView(R.id.class_text_invite_no);
        final Button btnCopy = helper.getView(R.id.btn_classes_copy);
        final Button btnSend = helper.getView(R.id.btn_classes_send);
        final TextView txtSubject = helper.getView(R.id.tv_subject);

        // The grade name is shortened by StringUtil.getEndText with a length of 2.
        helper.setText(R.id.btn_period, StringUtil.getEndText(StringUtil.getString(item.get("grade_name")), 2));
        helper.setText(R.id.text_name, StringUtil.getString(item.get("name")));
        helper.setText(R.id.class_text_teacher_name, "科目老师：" + StringUtil.getString(item.get("teacher_name")));
        // An empty or missing students_num shows "0".
        helper.setText(R.id.class_text_class_num, "学生人数：" + ("".equals(StringUtil.getString(item.get("students_num"))) ? "0" : StringUtil.getString(item.get("students_num"))));

        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the class id, name, pageserial and class-subject id under
                // keys that differ from those the paper-list buttons use.
                Map map = new HashMap();
                map.put("school_class_id", item.get("school_class_id"));
                map.put("school_class_name", item.get("name"));
                map.put("pageserial", item.get("pageserial"));
                map.put("school_class_subjects_id", item.get("school_class_subjects_id"));
                NavigatorUtil.openActivity(mContext, ClassDetailsActivity.class, map);
            }
        });
        btnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // school_subjects_id is passed as subjects_id; the class-subject id goes only to
                // Session.
                Map map = new HashMap();
                map.put("class_id", item.get("school_class_id"));
                map.put("subjects_id", item.get("school_subjects_id"));
                map.put("class_name", item.get("name"));
                // Session is updated before the activity opens, so the new screen sees this row's
                // class.
                Session.setClassSubjectId(StringUtil.getString(item.get("school_class_subjects_id")));
                Session.setClassId(StringUtil.getString(item.get("school_class_id")));
                NavigatorUtil.openActivity(mContext, TestPaperListActivity.class, map);
            }
        });
        // Same extras and Session values as the test paper button, but it opens
        // WorkPaperListActivity.
        btnWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map = new HashMap();
                map.put("class_id", item.get("school_class_id"));
                map.put("subjects_id", item.get("school_subjects_id"));
                map.put("class_name", item.get("name"));
                Session.setClassSubjectId(StringUtil.getString(item.get("school_class_subjects_id")));
                Session.setClassId(StringUtil.getString(item.get("school_class_id")));
                NavigatorUtil.openActivity(mContext, WorkPaperListActivity.class, map);
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Session is the only way the class reaches PublishTaskActivity, because no extras
                // are passed.
                Session.setClassSubjectId(StringUtil.getString(item.get("school_class_subjects_id")));
                Session.setClassId(StringUtil.getString(item.get("school_class_id")));
                NavigatorUtil.openActivity(mContext, PublishTaskActivity.class);
            }
        });
        inviteCode.setText("班级邀请码：" + StringUtil.getTrim(item.get("invite_no")));
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", StringUtil.getTrim(item.get("invite_no"))));
                // The toast reminds the teacher that each class subject has its own invite code.
                MsgUtil.showToastSuccess(mContext, "每个班级的科目一个邀请码哦！");
            }
        });

        getSubject(txtSubject, item);
    }

    /**
     * Sets the badge background from subjects_type, and the text is cleared so that only the
     * drawable shows.
     */
    void getSubject(TextView tvSubject, Map item) {
        StringUtil.getString(item.get("subjects_name"));
        tvSubject.setText("");
        // The codes "1" through "10" each pick their own drawable in the chain below.
        String code = StringUtil.getTrim(item.get("subjects_type"));
        if (code.equals("1")) {
            tvSubject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_yuwen));

        } else if (code.equals("2")) {
            tvSubject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_shuue));

        } else if (code.equals("3")) {
            tvSubject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_yinyu));

        } else if (code.equals("4")) {
            tvSubject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_wuli));

        } else if (code.equals("5")) {
            tvSubject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_huaxue));

        } else if (code.equals("6")) {
            tvSubject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_shengwu));

        } else if (code.equals("7")) {
            tvSubject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_zhengzhi));

        } else if (code.equals("8")) {
            tvSubject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_lishi));

        } else if (code.equals("9")) {
            tvSubject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_dili));

        } else if (code.equals("10")) {
            tvSubject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_read));

        } else {
            // Any other code, including an empty or missing one, uses ic_wrongbook_green.
            tvSubject.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_wrongbook_green));

        }
    }

}
