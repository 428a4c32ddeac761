package com.jallevel.newyijianpadstu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallevel.core.common.dialogs.HSHLoadingDialog;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.stubserver.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Base of the tests that talk to the backend stand-in: starts it, and waits for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** Drops what a past test left: loading dialogs of a gone window, an opener's callback, the event subscriptions of its screens, butterknife's click lock (its unlock post never ran). */
    @Before
    public void dropLeftovers() throws Exception {
        MsgUtil.hideLoading();
        MsgUtil.hidePercentLoading();
        NavigatorUtil.callback = null;
        for (Object s : new ArrayList<>(((Map) ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber")).keySet())) {
            EventBus.getDefault().unregister(s);
        }
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Lets the requests a test left running end, so that their replies, posted to the main looper that is reset after the test, don't reach the next test. */
    @After
    public void endRequests() throws InterruptedException {
        for (int i = 0; i < 200 && requestsRunning(); i++) {
            Thread.sleep(50);
        }
    }

    /** Whether a request's thread runs (an unnamed thread that shows no frame yet has only just started). */
    private static boolean requestsRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = thread.getValue();
            if (stack.length == 0 && thread.getKey().getName().startsWith("Thread-")) {
                return true;
            }
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("com.jallevel.core.common.net.HTTPAction")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether every request is answered and its reply handled (none running, none waiting on the main looper), and no loading dialog is up. */
    public static boolean settled() {
        if (requestsRunning() || !shadowOf(Looper.getMainLooper()).isIdle()) return false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof HSHLoadingDialog && dialog.isShowing()) return false;
        }
        return true;
    }

    /** Waits until the screens' requests are answered and handled. */
    public static void settle() throws InterruptedException {
        waitUntil(ServerTestBase::settled);
    }

    /** Runs the main looper until done holds (at most about 10 s), and fails if it never does; done is asked once a pass, as it may hold only for a moment. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 200);
            Thread.sleep(50);
            idle();
        }
    }

    /** Posts to the stand-in as the app would, with the session's token; returns the reply's data. */
    protected static Object post(String action, Map<String, Object> params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8800/" + action).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("token", Session.get(Session.SESSION_USER) == null ? "" : Session.getUserToken());
        try (OutputStream out = connection.getOutputStream()) {
            out.write(JSON.toJSONString(params).getBytes(StandardCharsets.UTF_8));
        }
        Map reply = JSON.parseObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(String.valueOf(reply.get("msg")), "0".equals(reply.get("code")));
        return reply.get("data");
    }

    /** Logs in as the app does (password 123456) and puts the user, and a parent's first child, in the Session. */
    protected static Map login(String userNo) throws Exception {
        Session.remove(Session.SESSION_USER);
        Session.remove(Session.CURRENT_CHILD);
        Map user = (Map) post("user/login", Map.of("user_no", userNo, "password", "123456"));
        Session.put(Session.SESSION_USER, user);
        if ("0".equals(String.valueOf(user.get("user_type")))) {
            List children = (List) post("parent/get_child_list", Map.of());
            if (!children.isEmpty()) {
                Session.put(Session.CURRENT_CHILD, children.get(0));
            }
        }
        return user;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps v as a user would: pressed while it clicks, one tap per pass of the main looper (as butterknife takes them). */
    protected static void click(View v) {
        idle();
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Taps the latest alert's OK. */
    protected static void clickOk() {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The list of a paged screen (its page_list_view). */
    protected static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.page_list_view)).getRefreshableView();
    }

    /** Starts cls with data as NavigatorUtil.openActivity(context, cls, data) sends it. */
    protected static <T extends Activity> T open(Class<T> cls, Object data) {
        return start(cls, data).get();
    }

    /** The same, keeping the controller that can destroy the screen. */
    protected static <T extends Activity> ActivityController<T> start(Class<T> cls, Object data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("data", JSON.toJSONString(Collections.singletonMap("data", data)));
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Starts the screen that from opened last (its type checked), as Android would, and lets its requests come back. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return next;
    }

    /** The data NavigatorUtil wrapped into the intent. */
    protected static Object data(Intent intent) {
        String data = intent.getStringExtra("data");
        return data == null ? null : JSON.parseObject(data).get("data");
    }

    /** The data sent with the screen that a opened last (its type checked). */
    protected static Object sent(Activity a, Class<?> cls) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return data(intent);
    }

    /** The newest showing dialog that holds a view with this id, or null. */
    public static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    /** The latest toast's text, a plain one's or the app's own (HSHToastDialog, a TextView); "" when none. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return "";
        return t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The latest toast shows in a window and leaves it, as the system's toast window does (what a toast's callback waits for). */
    public static void toastGone() {
        View view = ShadowToast.getLatestToast().getView();
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        windows.addView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST));
        idle();
        windows.removeView(view);
        idle();
    }

    /** Registers a parent (its account is its phone, password 123456) with the named children, and logs in as it. */
    protected static void newParent(String phone, String... kids) throws Exception {
        Session.remove(Session.SESSION_USER);
        post("common/get_phone_code", Map.of("phone", phone));
        post("user/set_register_pwd", Map.of("phone", phone, "password", "123456", "user_type", "0", "phone_code", StubServer.smsCode(phone)));
        login(phone);
        for (String kid : kids) {
            post("parent/save_child", Map.of("user_name", kid, "password", "123456"));
        }
        login(phone);
    }
}
