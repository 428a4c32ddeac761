/*
 * Resets a bound pen's password end to end against the stub server. A random pen address is bound
 * to teacher1 by a direct server call, the pen list's right-hand link starts the reset screen, and
 * the SMS code the stub server recorded is read back. A code that cannot match is tried first and
 * must leave the screen open; then the real code must succeed and finish it. PenCommAgent.PEN_MAC
 * is a shared static, so its value is saved when the test is built and restored afterward.
 */
package com.jallevel.newyijianpadstu.bluetooth.activity;

import static com.jallevel.newyijianpadstu.bluetooth.Pen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.ServerTestBase;
import com.jallevel.stubserver.StubServer;
import com.tqltech.tqlpencomm.PenCommAgent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** A forgotten pen password is reset with the code sent to the teacher's phone. */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class BluePenPassswordActivtyTest extends ServerTestBase {
    private final String defaultMac = PenCommAgent.PEN_MAC;

    @After
    public void putPenBack() throws InterruptedException {
        settle();
        PenCommAgent.PEN_MAC = defaultMac;
    }

    @Test
    public void thePenPasswordIsResetWithTheSmsCode() throws Exception {
        // Android needs location permission for BLE scanning, so both are granted before any pen
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        login("teacher1");
        // One value feeds both the static PenCommAgent.PEN_MAC and the server calls, so the list
        // and the server name the same pen.
        String mac = PenCommAgent.PEN_MAC = newMac();
        post("pen/bind_pen", Map.of("pen_address", mac, "pen_name", "TQL-Pen", "password", "1111"));
        SelectedDeviceActivity pens = Robolectric.buildActivity(SelectedDeviceActivity.class).setup().get();
        idle();
        // Row 0 is the first pen after the list header; Robolectric only records the started
        // activity, so its intent is built by hand below.
        row(pens.getWindow().getDecorView(), 0).findViewById(R.id.right_text).performClick();
        Intent intent = shadowOf(pens).getNextStartedActivity();

        BluePenPassswordActivty reset = Robolectric.buildActivity(BluePenPassswordActivty.class, intent).setup().get();
        // The description fills in only after the code request returns, so the assertion waits for
        // it.
        waitUntil(() -> text(reset.getWindow().getDecorView(), R.id.txt_desc).length() > 0);
        assertEquals("验证码已发送到手机138****0021", text(reset.getWindow().getDecorView(), R.id.txt_desc));
        String code = StubServer.smsCode("13800000021");

        ((TextView) reset.findViewById(R.id.txt_password)).setText("2222");
        ((TextView) reset.findViewById(R.id.txt_code)).setText("000000".equals(code) ? "111111" : "000000");
        // The code typed just above differs from the real one in every case: 000000, or 111111
        // when the real code is 000000.
        reset.findViewById(R.id.btn_edit).performClick();
        waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(reset.isFinishing());

        ((TextView) reset.findViewById(R.id.txt_code)).setText(code);
        // Lets the refused attempt's pending work finish before the second tap.
        idle();
        reset.findViewById(R.id.btn_edit).performClick();
        waitUntil(() -> "✔ 修改密码成功".equals(toast()));
        toastGone();
        assertTrue(reset.isFinishing());
        // Connecting through the server with 2222 exercises the new password.
        post("pen/connection_pen", Map.of("pen_address", mac, "password", "2222"));
    }
}
