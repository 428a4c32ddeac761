package com.jallevel.newyijianpadstu.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.newyijianpadstu.ServerTestBase;
import com.jallevel.newyijianpadstu.main.activity.MainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Helpers of the student/parent main-screen tests: the main screen of a user, views by text, the next screen opened. */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class MainTestBase extends ServerTestBase {
    protected MainActivity main;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Ends the screens a test opened (and so their image loads) and drops the callback it left. */
    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        NavigatorUtil.callback = null;
    }

    private <T extends Activity> T show(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    protected MainActivity openMain(String userNo) throws Exception {
        login(userNo);
        main = show(Robolectric.buildActivity(MainActivity.class));
        idle();
        return main;
    }

    /** The view of the main screen's fragment of class c (one of the pager's, or a child's). */
    protected View tab(Class<?> c) {
        List<Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (c.isInstance(all.get(i))) return all.get(i).getView();
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError(c.getName());
    }

    /** The first TextView under root with this text and no gone view on the way, or null. */
    protected static TextView text(View root, String text) {
        if (root.getVisibility() == View.GONE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = text(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    protected static TextView waitText(View root, String text) throws InterruptedException {
        waitUntil(() -> text(root, text) != null);
        return text(root, text);
    }

    protected static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen from opened last: checks its class, builds and shows it. */
    protected <T extends Activity> T next(Activity from, Class<T> c) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return show(Robolectric.buildActivity(c, intent));
    }

    /** A new parent (user no = phone) with two new children; returns {phone, first child id, second child id}. */
    protected static String[] newFamily() throws Exception {
        String phone = "139" + (10000000 + new Random().nextInt(89999999));
        post("common/get_phone_code", Map.of("phone", phone));
        post("user/set_register_pwd", Map.of("phone", phone, "phone_code", com.jallevel.stubserver.StubServer.smsCode(phone), "password", "123456", "user_type", 0));
        login(phone);
        String a = (String) ((Map) post("parent/save_child", Map.of("user_name", "大宝", "password", "123456"))).get("app_user_id");
        String b = (String) ((Map) post("parent/save_child", Map.of("user_name", "二宝", "password", "123456"))).get("app_user_id");
        return new String[]{phone, a, b};
    }

    /** teacher1 gives the child n homework tasks (练习1.. of math workbook 501, or 阅读1.. of Chinese workbook 502) with these pages. */
    protected static void publish(String childId, String book, int n, Integer... pages) throws Exception {
        login("teacher1");
        List<Map> tasks = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            Map t = new HashMap(Map.of("title", (book.equals("501") ? "练习" : "阅读") + i, "work_book_id", book, "school_class_id", "",
                    "school_class_subjects_id", "", "school_subjects_id", book.equals("501") ? "2" : "1", "content", "", "start_time", "", "end_time", ""));
            t.put("page", List.of(pages));
            t.put("showPage", List.of(pages));
            tasks.add(t);
        }
        post("task/create_work_task", Map.of("task_list", tasks, "child_ids", List.of(childId)));
    }
}
