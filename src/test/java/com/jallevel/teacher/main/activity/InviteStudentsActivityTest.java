/*
 * Registers a student by phone, makes a class as a new teacher, then opens the invite screen with
 * that class id and adds the student by number through its pop-up. The server's roster for the
 * class must then hold exactly that student, and back must hand null to NavigatorUtil.callback and
 * finish the screen.
 */
package com.jallevel.teacher.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.teacher.main.TeacherTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Inviting a student into a class by number (no screen opens this one; it is opened here as NavigatorUtil would). */
public class InviteStudentsActivityTest extends TeacherTestBase {

    @Test
    public void studentNumberJoinsTheClass() throws Exception {
        String phone = "138" + (10000000 + System.nanoTime() % 90000000);
        post("common/get_phone_code", Map.of("phone", phone));
        // user_type 1 registers a student; newTeacher then logs the teacher in, so every later
        // request runs as the teacher.
        post("user/set_register_pwd", Map.of("phone", phone, "phone_code", System.getProperty("stubserver.sms." + phone), "password", "123456", "user_type", 1));
        newTeacher();
        String classId = ((Map) post("school/class/create_class", Map.of("name", "高三（47）班", "grade_id", "12", "school_subjects_id", "2"))).get("school_class_id").toString();
        // A one-slot array lets the lambda store the result; it starts as an empty string so the
        // null check at the end proves the callback ran.
        Object[] back = {""};
        NavigatorUtil.callback = data -> back[0] = data;
        // The class id travels as JSON under the key data, inside an intent extra that is also
        // named data.
        android.content.Intent intent = new android.content.Intent().putExtra("data", JSON.toJSONString(Map.of("data", classId)));
        InviteStudentsActivity s = Robolectric.buildActivity(InviteStudentsActivity.class, intent).setup().get();
        click(s.findViewById(R.id.btn_invite_student));
        Dialog pop = ShadowDialog.getLatestDialog();
        ((EditText) pop.findViewById(R.id.txt_student_no)).setText(phone);
        click(pop.findViewById(R.id.btn_determine));
        waitUntil(() -> "✔ 邀请成功".equals(toast()));
        List<Map> children = (List<Map>) post("school/class/get_class_child", Map.of("school_class_id", classId));
        assertEquals(1, children.size());
        s.onBackPressed();
        assertEquals(null, back[0]);
        assertTrue(s.isFinishing());
    }
}
