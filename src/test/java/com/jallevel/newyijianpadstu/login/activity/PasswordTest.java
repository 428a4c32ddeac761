/*
 * Resets a new parent's password by SMS code. The forget screen takes the phone and, once the
 * server answers, starts the set-password screen, which shows the masked phone. That screen takes
 * the stub server's code and a new password. It then restarts LoginActivity in a cleared task. A
 * closing login post uses the new password.
 */
package com.jallevel.newyijianpadstu.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** A forgotten password reset by an SMS code. */
public class PasswordTest extends LoginTestBase {

    @Test
    public void resetBySmsCode() throws Exception {
        String phone = newPhone();
        newParent(phone);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.txt_phone, phone);
        click(forget, R.id.btn_next);
        // The next screen starts only after the server answers, hence the wait before follow reads
        // the intent.
        waitUntil(() -> shadowOf(forget).peekNextStartedActivity() != null);
        SetPasswordActivity set = follow(forget, SetPasswordActivity.class);
        // The mask keeps the first three and last four of the 11 digits: 13912345678 shows as
        // 139****5678.
        assertEquals("验证码已发送到" + phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) set.findViewById(R.id.txt_desc)).getText().toString());
        type(set, R.id.txt_user_no, phone);
        // StubServer.smsCode reads back the code the stub server issued to this phone.
        type(set, R.id.txt_code, StubServer.smsCode(phone));
        type(set, R.id.txt_password, "654321");
        click(set, R.id.btn_edit);
        waitUntil(() -> toast().contains("重置密码成功"));
        toastGone();
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK means the login screen replaces the whole task rather
        // than stacking on the reset screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        post("user/login", Map.of("user_no", phone, "password", "654321"));
    }
}
