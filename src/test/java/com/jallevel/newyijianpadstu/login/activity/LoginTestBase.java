package com.jallevel.newyijianpadstu.login.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jallevel.newyijianpadstu.ServerTestBase;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Random;

/** Helpers of the login side's tests: typing, clicking, the success toast leaving, a new parent. */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class LoginTestBase extends ServerTestBase {

    protected static void type(Object in, int id, String text) {
        ((TextView) (in instanceof Activity ? ((Activity) in).findViewById(id) : ((android.app.Dialog) in).findViewById(id))).setText(text);
    }

    protected static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that activity started, started in turn. */
    protected static <T extends Activity> T follow(Activity activity, Class<T> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The success toast shows and leaves its window, as the system's toast window does. */
    protected static void toastGone(Activity activity) {
        View view = ShadowToast.getLatestToast().getView();
        activity.getWindowManager().addView(view, new WindowManager.LayoutParams());
        shadowOf(Looper.getMainLooper()).idle();
        activity.getWindowManager().removeView(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast's text, a plain one's or a success toast's. */
    protected static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    protected static String smsCode(String phone) {
        return System.getProperty("stubserver.sms." + phone);
    }

    protected static String newPhone() {
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

    /** Registers a parent of its own (password 123456) and returns its phone, which is its account. */
    protected static String newParent() throws Exception {
        String phone = newPhone();
        post("common/get_phone_code", Map.of("phone", phone));
        post("user/set_register_pwd", Map.of("phone", phone, "password", "123456", "phone_code", smsCode(phone), "user_type", "0"));
        return phone;
    }
}
