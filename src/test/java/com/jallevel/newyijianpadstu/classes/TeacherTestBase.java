package com.jallevel.newyijianpadstu.classes;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.ServerTestBase;
import com.jallevel.teacher.main.activity.MainActivity;

import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** Helpers for the tests of the teacher screens in classes/ and report/: the class cards and the rows of the lists. */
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
        idle();
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.text_name) != null && text(list.getChildAt(i), R.id.text_name).equals(name)) return list.getChildAt(i);
        return null;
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
            if (!settled()) return false;
            for (int i = 0; i < count(a) && found[0] == null; i++) {
                View v = row(a, i);
                if (v.findViewById(id) != null && text(v, id).equals(text)) found[0] = v;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
