package com.jallevel.teacher.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jallevel.newyijianpadstu.ServerTestBase;
import com.jallevel.teacher.main.activity.MainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Base of the teacher-side tests: a teacher of one's own, the teacher home screen, screens opened from it, and toasts. */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class TeacherTestBase extends ServerTestBase {
    protected ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        if (main != null) main.pause().stop().destroy();
    }

    /** Registers and logs in a new teacher of school 1, whose classes no other test reads. */
    protected static Map newTeacher() throws Exception {
        String phone = "139" + (10000000 + System.nanoTime() % 90000000);
        post("common/get_phone_code", Map.of("phone", phone));
        post("user/set_register_pwd", Map.of("phone", phone, "phone_code", System.getProperty("stubserver.sms." + phone), "password", "123456",
                "user_type", 2, "school_school_id", "1", "user_no", "t" + phone, "user_name", "新老师"));
        return login("t" + phone);
    }

    /** Opens the teacher home as the login screen does, and lets its requests come back. */
    protected MainActivity startMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ((TextView) main.get().findViewById(com.jallevel.newyijianpadstu.R.id.tv_school_name)).length() > 0);
        settle();
        return main.get();
    }

    /** Runs the main looper for a while, so that replies already on their way arrive. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps v as a user would: butterknife takes one tap per pass of the main looper. */
    protected static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen that a opened last (its type checked), as Android would. */
    protected static <T extends Activity> T next(Activity a, Class<T> cls) throws Exception {
        Intent intent = shadowOf(a).getNextStartedActivity();
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        T t = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return t;
    }

    /** The payload that NavigatorUtil put in the intent a opened last. */
    protected static Object sent(Activity a, Class<?> cls) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        String data = intent.getStringExtra("data");
        return data == null ? null : JSON.parseObject(data).get("data");
    }

    /** The text of the latest toast, a plain one or the app's own (HSHToastDialog, a TextView). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Shows the latest toast on a's window and takes it away again, as the system does, for code that waits for it to go. */
    protected static void toastGone(Activity a) {
        View v = ShadowToast.getLatestToast().getView();
        ViewGroup root = (ViewGroup) a.getWindow().getDecorView();
        root.addView(v);
        shadowOf(Looper.getMainLooper()).idle();
        root.removeView(v);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under v of type cls with the text (any text when null). */
    protected static <T extends View> T find(View v, Class<T> cls, String text) {
        if (cls.isInstance(v) && (text == null || ((TextView) v).getText().toString().equals(text))) return cls.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls, text);
            if (t != null) return t;
        }
        return null;
    }
}
