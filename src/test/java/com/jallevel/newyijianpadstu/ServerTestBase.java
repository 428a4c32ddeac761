package com.jallevel.newyijianpadstu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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

    /** Whether every request is answered and its reply handled: none running, none waiting on the main looper. */
    public static boolean requestsDone() {
        return !requestsRunning() && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Runs the main looper until done holds (at most about 10 s), and fails if it never does; done is asked once a pass, as it may hold only for a moment. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 200);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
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
}
