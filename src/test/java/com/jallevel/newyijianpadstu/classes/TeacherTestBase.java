package com.jallevel.newyijianpadstu.classes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.ServerTestBase;
import com.jallevel.teacher.main.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Helpers for the tests of the teacher screens in classes/ and report/: open screens as NavigatorUtil does, read rows and toasts. */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class TeacherTestBase extends ServerTestBase {

    /** The class cards of the teacher home. */
    public static RecyclerView cards(MainActivity home) {
        return home.findViewById(R.id.page_list_view);
    }

    /** The card of the class named name on the teacher home (scrolled to), or null (also while the list shows its empty view). */
    public static View card(MainActivity home, String name) {
        RecyclerView list = cards(home);
        List data = ((BaseQuickAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) if (name.equals(((Map) data.get(i)).get("name"))) list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.text_name) != null && text(list.getChildAt(i), R.id.text_name).equals(name)) return list.getChildAt(i);
        return null;
    }

    /** Starts cls with the "data" extra NavigatorUtil writes for data. */
    public static <T extends Activity> T open(Class<T> cls, Object data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("data", JSON.toJSONString(Collections.singletonMap("data", data)));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity from opened next, after checking it is cls. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.page_list_view)).getRefreshableView();
    }

    /** The screen's own adapter (the list wraps it with its header and footer). */
    public static ListAdapter rows(Activity a) {
        return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
    }

    public static int count(Activity a) {
        return rows(a).getCount();
    }

    /** Row i of the screen's page_list_view, bound as the list binds it. */
    public static View row(Activity a, int i) {
        return rows(a).getView(i, null, list(a));
    }

    /** The first row whose view id shows text, once the list holds one and the screen's requests are answered. */
    public static View rowWith(Activity a, int id, String text) throws InterruptedException {
        View[] found = new View[1];
        waitUntil(() -> {
            if (!requestsDone()) return false;
            for (int i = 0; i < count(a) && found[0] == null; i++) {
                View v = row(a, i);
                if (v.findViewById(id) != null && text(v, id).equals(text)) found[0] = v;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The "data" of the intent started next from a, as NavigatorUtil wrote it. */
    public static Map extras(Activity a, Class<?> cls) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return JSON.parseObject(intent.getStringExtra("data")).getJSONObject("data");
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The latest toast's text, also of the app's own toast views. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t != null && t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
