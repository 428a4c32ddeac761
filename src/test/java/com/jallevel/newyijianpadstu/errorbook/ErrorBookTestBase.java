package com.jallevel.newyijianpadstu.errorbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.ServerTestBase;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Base of the error book and report tests: opens screens the way NavigatorUtil does, on a tablet. */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class ErrorBookTestBase extends ServerTestBase {

    /** Opens cls with data as NavigatorUtil.openActivity(ctx, cls, data) would. */
    protected static <T extends Activity> T open(Class<T> cls, Object data) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigatorUtil.openActivity(host, cls, data);
        return next(host, cls);
    }

    /** Starts the activity that from started last, which must be cls. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Row i of a PageActivity or ListActivity (after the list's loading header), scrolled into view. */
    protected static View row(Activity a, int i) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.page_list_view)).getRefreshableView();
        list.setSelection(i + 1);
        idle();
        return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
    }

    protected static Map item(Activity a, int i) {
        return (Map) ((PullToRefreshListView) a.findViewById(R.id.page_list_view)).getRefreshableView().getItemAtPosition(i + 1);
    }

    /** A user's tap (pressed, so isPressed checks pass), then the main looper idles. */
    protected static void tap(View v) {
        v.setPressed(true);
        v.performClick();
        idle();
    }

    /** The newest shown dialog that holds a view with this id (loading dialogs come and go in between). */
    protected static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    protected static View inDialog(int id) {
        Dialog dialog = dialogWith(id);
        return dialog == null ? null : dialog.findViewById(id);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The argument NavigatorUtil wrapped into the intent. */
    protected static Object data(Intent intent) {
        return JSON.parseObject(intent.getStringExtra("data")).get("data");
    }
}
