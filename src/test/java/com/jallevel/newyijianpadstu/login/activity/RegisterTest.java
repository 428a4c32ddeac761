/*
 * Registers new accounts through the two register screens against the stub server, then logs in
 * with them by a direct post to check what was stored. The parent flow is first refused until the
 * privacy box is checked. The teacher flow narrows the school list by a search in the school popup
 * and picks its only row before filling the form.
 */
package com.jallevel.newyijianpadstu.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Parent registration and teacher registration with the school lookup. */
public class RegisterTest extends LoginTestBase {

    @Test
    public void parentRegisters() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = newPhone();
        type(activity, R.id.txt_phone, phone);
        click(activity, R.id.btn_code);
        // The code button's text becomes a countdown ending in 秒获取 once the request has gone out,
        // so the code can be read next.
        waitUntil(() -> ((Button) activity.findViewById(R.id.btn_code)).getText().toString().endsWith("秒获取"));
        type(activity, R.id.txt_code, StubServer.smsCode(phone));
        type(activity, R.id.txt_password, "abc123");
        click(activity, R.id.btn_register);
        // With checkAgree unchecked, the register click only raises the privacy toast.
        assertEquals("请先阅读并同意隐私政策后继续！", ShadowToast.getTextOfLatestToast());
        activity.checkAgree.setChecked(true);
        click(activity, R.id.btn_register);
        waitUntil(() -> toast().contains("注册成功"));
        toastGone();
        assertTrue(activity.isFinishing());
        Map user = (Map) post("user/login", Map.of("user_no", phone, "password", "abc123"));
        // A parent account is stored with user_type 0; the teacher test expects 2.
        assertEquals("0", String.valueOf(user.get("user_type")));
    }

    @Test
    public void teacherRegistersAtAChosenSchool() throws Exception {
        TeacherRegisterActivity activity = Robolectric.buildActivity(TeacherRegisterActivity.class).setup().get();
        // The school list is loaded on open and must hold three schools before the popup is used.
        waitUntil(() -> activity.schoolAdapter.getItemCount() == 3);
        click(activity, R.id.txt_school_name);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((TextView) popup.findViewById(R.id.correct_school_et_search)).setText("育才");
        popup.findViewById(R.id.correct_iv_search).performClick();
        // The wait is on the activity's adapter dropping to one school; then the first row of the
        // popup's list is tapped.
        waitUntil(() -> activity.schoolAdapter.getItemCount() == 1);
        ((RecyclerView) popup.findViewById(R.id.recycler_work_classnote)).getChildAt(0).performClick();
        // Picking a row closes the popup and writes the school name into the form.
        assertFalse(popup.isShowing());
        assertEquals("育才小学", activity.txtSchoolName.getText().toString());
        String phone = newPhone();
        type(activity, R.id.txt_user_name, "周老师");
        // The account number is t plus the phone, so it differs from the phone field typed below.
        type(activity, R.id.txt_user_no, "t" + phone);
        type(activity, R.id.txt_password, "123456");
        type(activity, R.id.txt_phone, phone);
        click(activity, R.id.btn_code);
        // Here the wait is on the stub server having issued a code for this phone, not on the
        // button text.
        waitUntil(() -> StubServer.smsCode(phone) != null);
        type(activity, R.id.txt_code, StubServer.smsCode(phone));
        activity.checkAgree.setChecked(true);
        click(activity, R.id.btn_register);
        waitUntil(() -> toast().contains("注册成功"));
        toastGone();
        assertTrue(activity.isFinishing());
        Map user = (Map) post("user/login", Map.of("user_no", "t" + phone, "password", "123456"));
        assertEquals("2", String.valueOf(user.get("user_type")));
        // The login result carries the name of the school picked in the popup.
        assertEquals("育才小学", user.get("school_name"));
    }
}
