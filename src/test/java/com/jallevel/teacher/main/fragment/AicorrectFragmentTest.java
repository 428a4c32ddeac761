/*
 * Drives the AI tab of MainActivity for a logged-in teacher and checks what each pen row does.
 * Each test first sets the static PenCommAgent.PEN_MAC, which the tab then shows as the found pen.
 * It then opens the tab, clicks rows and popups, and checks three results. These are the next
 * activity started, the pen address stored under the 3001_penAddress key, and the server's binding
 * record. The static MAC and pen name are shared by every test and are restored after each one.
 */
package com.jallevel.teacher.main.fragment;

import static com.jallevel.newyijianpadstu.bluetooth.Pen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.ServerTestBase;
import com.jallevel.newyijianpadstu.bluetooth.activity.BluePenPassswordActivty;
import com.jallevel.newyijianpadstu.bluetooth.services.SPUtils;
import com.jallevel.newyijianpadstu.classes.activity.NotCorrectedTestActivity;
import com.jallevel.newyijianpadstu.me.activity.PenInfoActivity;
import com.jallevel.teacher.main.activity.MainActivity;
import com.tqltech.tqlpencomm.PenCommAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The teacher's AI tab: finds the pen, binds a new one, connects a bound one by its password, renames the saved one. */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AicorrectFragmentTest extends ServerTestBase {
    /**
     * Read when the test object is built, before the test body overwrites the static PEN_MAC, so
     * putPenBack can put the default back.
     */
    private final String defaultMac = PenCommAgent.PEN_MAC;
    /**
     * Set only by openAiTab; started and saved read from it, so they work only after that call.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Granted on the application shadow before any activity is built, so each test starts with
        // both location permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The assertions expect this account's user id to be 3001, both as the prefix of the
        // saved-pen key and as the bind_user_id the server returns.
        login("teacher1");
    }

    @After
    public void putPenBack() throws InterruptedException {
        // PEN_MAC and penName are static, so they are reset after every test, passed or failed, to
        // keep one test's pen out of the next.
        settle();
        PenCommAgent.PEN_MAC = defaultMac;
        PenCommAgent.penName = "TQL-Pen";
    }

    private View openAiTab() {
        // setup() takes the activity through create, start and resume, so the tab bar is live when
        // the AI button is clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_Ai).performClick();
        idle();
        // Returns the root view of the attached AicorrectFragment, or null if the click attached
        // none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AicorrectFragment) return f.getView();
        }
        return null;
    }

    private Intent started() throws InterruptedException {
        // Polls until an activity start is recorded, then takes it off the queue, so a later
        // getNextStartedActivity sees the start after it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private String saved() {
        // A key never written reads as the default "", which the password test asserts after a
        // wrong attempt.
        return (String) SPUtils.get(main, "3001_penAddress", "");
    }

    @Test
    public void aNewPenIsBoundWithANameAndPassword() throws Exception {
        // A fresh MAC has no binding on the server, so the row lists the pen under the default
        // name TQL-Pen and connect opens PenInfoActivity for binding.
        String mac = PenCommAgent.PEN_MAC = newMac();
        View tab = openAiTab();
        assertEquals("名称：TQL-Pen", text(row(tab, 0), R.id.selected_device_activity_hshtv_name));
        assertEquals("MAC地址：" + mac, text(row(tab, 0), R.id.selected_device_activity_hshtv_address));
        row(tab, 0).findViewById(R.id.selected_device_activity_hshtv_connect).performClick();

        Intent intent = started();
        assertEquals(PenInfoActivity.class.getName(), intent.getComponent().getClassName());
        bind(intent, "数学笔", "8888");

        assertEquals(mac, saved());
        // The PenInfoActivity start was already taken by started(), so this reads the start that
        // follows the binding.
        assertEquals(NotCorrectedTestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Checks the server side: the pen is now bound to user 3001 under the name entered on the
        // binding screen.
        Map pen = (Map) post("pen/validate_pen_bind", Map.of("pen_address", mac));
        assertEquals("3001", pen.get("bind_user_id"));
        assertEquals("数学笔", pen.get("pen_name"));
    }

    @Test
    public void aBoundPenConnectsWithItsPasswordOnly() throws Exception {
        // A MAC the server data already binds. Its password is 1234, as the second attempt below
        // proves, so connect asks only for that password.
        PenCommAgent.PEN_MAC = "AA:BB:CC:DD:EE:01";
        View tab = openAiTab();
        row(tab, 0).findViewById(R.id.selected_device_activity_hshtv_connect).performClick();
        waitUntil(() -> popup(R.id.txt_pwd) != null);

        // A wrong password shows 密码错误, keeps the popup open and saves no address.
        popup(R.id.txt_pwd, "0000", R.id.btn_determine);
        waitUntil(() -> "密码错误".equals(toast()));
        assertNotNull(popup(R.id.txt_pwd));
        assertEquals("", saved());

        // The right password closes the popup, saves the MAC as the teacher's pen and opens
        // NotCorrectedTestActivity.
        popup(R.id.txt_pwd, "1234", R.id.btn_determine);
        waitUntil(() -> "连接成功！".equals(toast()));
        assertNull(popup(R.id.txt_pwd));
        assertEquals("AA:BB:CC:DD:EE:01", saved());
        assertEquals(NotCorrectedTestActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theSavedPenIsTheDefaultAndCanBeRenamed() throws Exception {
        String mac = PenCommAgent.PEN_MAC = newMac();
        // Binds the new pen on the server with password 1111 and stores it as the saved pen. The
        // tab then treats it as the default: its button reads 默认 and opens
        // NotCorrectedTestActivity.
        post("pen/bind_pen", Map.of("pen_address", mac, "pen_name", "TQL-Pen", "password", "1111"));
        SPUtils.put(RuntimeEnvironment.getApplication(), "3001_penAddress", mac);
        View tab = openAiTab();
        assertEquals("默认", text(row(tab, 0), R.id.selected_device_activity_hshtv_connect));
        row(tab, 0).findViewById(R.id.selected_device_activity_hshtv_connect).performClick();
        assertEquals(NotCorrectedTestActivity.class.getName(), started().getComponent().getClassName());

        // Tapping the name asks for the pen's password first. After 1111, the txt_student_no popup
        // comes back titled 请输入笔的名称 to take the new name.
        row(tab, 0).findViewById(R.id.selected_device_activity_hshtv_name).performClick();
        popup(R.id.txt_pwd, "1111", R.id.btn_determine);
        waitUntil(() -> popup(R.id.txt_student_no) != null);
        assertEquals("请输入笔的名称", text(popup(R.id.txt_student_no), R.id.txt_title));
        popup(R.id.txt_student_no, "陈老师的新笔", R.id.btn_determine);
        waitUntil(() -> "✔ 修改成功".equals(toast()));
        // Waits for the toast to clear and the looper to go idle before the renamed row is read.
        toastGone();
        idle();
        assertEquals("名称：陈老师的新笔", text(row(tab, 0), R.id.selected_device_activity_hshtv_name));
    }

    @Test
    public void aSavedPenNotFoundIsOfflineButItsPasswordCanBeReset() throws Exception {
        // The saved pen differs from the default PEN_MAC the tab reports as found. So row 0 is the
        // saved pen, offline, and row 1 is the found pen with a 连接 button.
        SPUtils.put(RuntimeEnvironment.getApplication(), "3001_penAddress", "AA:BB:CC:DD:EE:01");
        View tab = openAiTab();
        assertEquals("离线", text(row(tab, 0), R.id.selected_device_activity_hshtv_connect));
        assertEquals("名称：请先打开笔", text(row(tab, 0), R.id.selected_device_activity_hshtv_name));
        assertEquals("连接", text(row(tab, 1), R.id.selected_device_activity_hshtv_connect));
        // Neither the offline row's button nor its name does anything: no password popup opens and
        // no activity starts.
        row(tab, 0).findViewById(R.id.selected_device_activity_hshtv_connect).performClick();
        row(tab, 0).findViewById(R.id.selected_device_activity_hshtv_name).performClick();
        idle();
        assertNull(popup(R.id.txt_pwd));
        assertNull(shadowOf(main).getNextStartedActivity());

        // right_text still opens the password reset screen, passing the saved MAC wrapped in a
        // JSON object under the data key.
        row(tab, 0).findViewById(R.id.right_text).performClick();
        Intent intent = started();
        assertEquals(BluePenPassswordActivty.class.getName(), intent.getComponent().getClassName());
        assertEquals("{\"data\":\"AA:BB:CC:DD:EE:01\"}", intent.getStringExtra("data"));
    }
}
