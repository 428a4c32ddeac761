/*
 * Covers both ways the pen picker screen ends. Connecting a pen by typing its password in a popup
 * stores the address under the user's key, after which the marking screen takes strokes; binding a
 * fresh pen goes through PenInfoActivity and hands the address back through
 * NavigatorUtil.callback. Each test logs in as teacher1 with location permissions granted, and the
 * shared static PenCommAgent.PEN_MAC is restored after each.
 */
package com.jallevel.newyijianpadstu.bluetooth.activity;

import static com.jallevel.newyijianpadstu.bluetooth.Pen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.ServerTestBase;
import com.jallevel.newyijianpadstu.bluetooth.services.SPUtils;
import com.jallevel.newyijianpadstu.me.activity.PenInfoActivity;
import com.jallevel.teacher.main.correct.activity.CorrectActivity;
import com.tqltech.tqlpencomm.PenCommAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** Picking the pen for marking: the marking screen asks for one, this screen binds or connects it and hands its address back. */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SelectedDeviceActivityTest extends ServerTestBase {
    /**
     * Captured before any test overwrites it, so putPenBack can restore it.
     */
    private final String defaultMac = PenCommAgent.PEN_MAC;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        login("teacher1");
    }

    @After
    public void putPenBack() throws InterruptedException {
        settle();
        PenCommAgent.PEN_MAC = defaultMac;
    }

    /**
     * Idles first so the list has loaded before row 0, the first pen after the header, is read.
     */
    private static View penRow(SelectedDeviceActivity screen) {
        idle();
        return row(screen.getWindow().getDecorView(), 0);
    }

    @Test
    public void markingWithoutAPenConnectsOneFirst() throws Exception {
        // A fixed address, unlike newMac, so the row text and stored value can be checked against
        // a known string.
        PenCommAgent.PEN_MAC = "AA:BB:CC:DD:EE:01";
        // Without this the marking screen could not bind BluetoothLEService under Robolectric.
        penService();
        CorrectActivity correct = open(CorrectActivity.class,
                Map.of("subjectIsCheck", 0, "school_class_id", "101", "app_task_id", "801", "work_book_id", "501"));
        // No pen is stored for the user yet, so the marking screen asks for one before anything
        // else.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先选择您的智能笔绑定", shadowOf(ask).getMessage());
        assertEquals("去绑定", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        clickOk();

        // Built from the intent the marking screen started, so the picker gets whatever it was
        // sent.
        SelectedDeviceActivity screen = Robolectric.buildActivity(SelectedDeviceActivity.class, shadowOf(correct).getNextStartedActivity()).setup().get();
        assertEquals("连接蓝牙", ((TextView) screen.findViewById(R.id.core_tv_title)).getText().toString());
        assertEquals("MAC地址：AA:BB:CC:DD:EE:01", text(penRow(screen), R.id.selected_device_activity_hshtv_address));
        penRow(screen).findViewById(R.id.selected_device_activity_hshtv_connect).performClick();
        waitUntil(() -> popup(R.id.txt_pwd) != null);
        popup(R.id.txt_pwd, "1234", R.id.btn_determine);
        waitUntil(() -> "连接成功！".equals(toast()));
        assertTrue(screen.isFinishing());
        // 3001 is teacher1's user id (the bind check in the next test asserts it), so the address
        // is stored per user.
        assertEquals("AA:BB:CC:DD:EE:01", SPUtils.get(screen, "3001_penAddress", ""));

        // The marking screen now has the pen: a stroke off the class sheet's rows finds no student.
        idle();
        // A 2-unit horizontal stroke on book 900, page 101: ceil(2 × 2) = 4 interpolated points
        // plus the end point give 5 dots.
        stroke(900, 101, 5, 95, 7, 95);
        waitUntil(() -> "找不到学生信息！".equals(toast()));
    }

    @Test
    public void aNewPenIsBoundAndItsAddressHandedBack() throws Exception {
        String mac = PenCommAgent.PEN_MAC = newMac();
        // A one-element array, because the lambda below may only capture an effectively final
        // variable.
        Object[] picked = new Object[1];
        NavigatorUtil.callback = data -> picked[0] = data;
        SelectedDeviceActivity screen = Robolectric.buildActivity(SelectedDeviceActivity.class).setup().get();
        penRow(screen).findViewById(R.id.selected_device_activity_hshtv_connect).performClick();
        // The connect tap may finish asynchronous work before it starts PenInfoActivity, so the
        // test waits for the intent.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PenInfoActivity.class.getName(), intent.getComponent().getClassName());

        bind(intent, "二号笔", "6666");
        assertEquals(mac, picked[0]);
        assertTrue(screen.isFinishing());
        // The server must now report the pen bound to teacher1's id.
        assertEquals("3001", ((Map) post("pen/validate_pen_bind", Map.of("pen_address", mac))).get("bind_user_id"));
    }
}
