package com.jallevel.newyijianpadstu.bluetooth;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.ServerTestBase;
import com.jallevel.newyijianpadstu.bluetooth.services.BluetoothLEService;
import com.jallevel.newyijianpadstu.me.activity.PenInfoActivity;
import com.tqltech.tqlpencomm.Dot;
import com.tqltech.tqlpencomm.PenCommAgent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the pen tests: new pens, the pen rows and popups, the pen service and the pen's writing. */
public class Pen {
    /** A pen nobody has bound yet. */
    public static String newMac() {
        Random r = new Random();
        return String.format("A0:B1:%02X:%02X:%02X:%02X", r.nextInt(256), r.nextInt(256), r.nextInt(256), r.nextInt(256));
    }

    /** Row i of a pen list (after the list's header row). */
    public static View row(View screen, int i) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.page_list_view)).getRefreshableView();
        return list.getChildAt(i + 1);
    }

    /** The content of the showing popup that holds the view id, or null. */
    public static View popup(int id) {
        Dialog dialog = ServerTestBase.dialogWith(id);
        return dialog == null ? null : dialog.findViewById(android.R.id.content);
    }

    /** Types into a popup's field and taps its button. */
    public static void popup(int field, String value, int button) {
        ((TextView) popup(field).findViewById(field)).setText(value);
        popup(field).findViewById(button).performClick();
    }

    /** Binds a new pen on the PenInfoActivity that intent opens: its name and password, saved, and the success toast gone (what the opener's callback waits for). */
    public static void bind(Intent intent, String name, String password) throws InterruptedException {
        PenInfoActivity info = Robolectric.buildActivity(PenInfoActivity.class, intent).setup().get();
        ((TextView) info.findViewById(R.id.edit_penname)).setText(name);
        ((TextView) info.findViewById(R.id.edit_pwd)).setText(password);
        info.findViewById(R.id.btn_save).performClick();
        ServerTestBase.waitUntil(() -> "✔ 绑定成功！".equals(ServerTestBase.toast()));
        ServerTestBase.toastGone();
    }

    /** Runs the main looper until done holds, for at most a minute (reading marks takes a while). */
    public static void waitLong(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            org.junit.Assert.assertTrue("timed out", i < 1200);
            Thread.sleep(50);
            ServerTestBase.idle();
        }
    }

    /** Lets the screens bind the pen service (Robolectric starts no bound service by itself). */
    public static void penService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLEService.class),
                Robolectric.buildService(BluetoothLEService.class).create().get().onBind(new Intent()));
    }

    /** A bold mark (X or V, 16 x 17.5 units) written as 6 side-by-side strokes from its top left corner at x, y. */
    public static void mark(String mark, int book, int page, double x, double y) {
        for (double o = x; o < x + 1.5; o += 0.25) {
            if (mark.equals("X")) {
                stroke(book, page, o, y, o + 16, y + 17.5);
                stroke(book, page, o + 16, y, o, y + 17.5);
            } else {
                stroke(book, page, o, y, o + 8, y + 17.5, o + 16, y);
            }
        }
    }

    /** The pen writes one stroke through the corners (page code units x, y), a dot each half unit, on a page of a book. */
    public static void stroke(int book, int page, double... xy) {
        PenCommAgent.write(dots(book, page, xy).toArray(new Dot[0]));
    }

    /** The dots of that stroke, from its pen-down to its pen-up. */
    public static List<Dot> dots(int book, int page, double... xy) {
        List<double[]> points = new ArrayList<>();
        for (int i = 0; i + 3 < xy.length; i += 2) {
            int n = (int) Math.ceil(2 * Math.hypot(xy[i + 2] - xy[i], xy[i + 3] - xy[i + 1]));
            for (int k = 0; k < n; k++) points.add(new double[]{xy[i] + (xy[i + 2] - xy[i]) * k / n, xy[i + 1] + (xy[i + 3] - xy[i + 1]) * k / n});
        }
        points.add(new double[]{xy[xy.length - 2], xy[xy.length - 1]});
        List<Dot> dots = new ArrayList<>();
        for (double[] p : points) {
            Dot dot = new Dot();
            dot.BookID = book;
            dot.PageID = page;
            dot.OwnerID = 1;
            dot.x = (int) p[0];
            dot.fx = (int) Math.round((p[0] - dot.x) * 100);
            dot.y = (int) p[1];
            dot.fy = (int) Math.round((p[1] - dot.y) * 100);
            dot.type = dots.isEmpty() ? Dot.DotType.PEN_DOWN : dots.size() == points.size() - 1 ? Dot.DotType.PEN_UP : Dot.DotType.PEN_MOVE;
            dot.force = dot.type == Dot.DotType.PEN_UP ? 0 : 300;
            dots.add(dot);
        }
        return dots;
    }
}
