package com.jallevel.teacher.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevel.newyijianpadstu.ServerTestBase;
import com.jallevel.stubserver.StubServer;
import com.jallevel.teacher.main.activity.MainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Base of the teacher-side tests: a teacher of one's own, the teacher home screen, views found by type and text. */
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
        post("user/set_register_pwd", Map.of("phone", phone, "phone_code", StubServer.smsCode(phone), "password", "123456",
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
