/*
 * Boots the app under Robolectric with native graphics on a 1280x800 landscape mdpi screen and
 * dumps what a user would see. It resolves the launcher activity from the package manager instead
 * of naming it, builds it from the launcher intent, and idles the main looper so posted work runs.
 * The decor view is drawn into a bitmap, and each showing dialog is dimmed and drawn over it at
 * its gravity. Both view trees are printed with print before the PNG is written.
 */
package com.jallevel.newyijianpadstu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevel.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the backend stand-in, opens the launcher activity as Android would, prints the
 * visible view tree and saves the screen as target/screen-0.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        // setPackage limits the query to this app, and get(0) takes the first launcher activity
        // found; it throws if the app declares none.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // asSubclass fails at once if the resolved class is not an Activity.
        Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        // Runs the work the activity posted to the main looper during setup, so it shows in the
        // capture.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; at mdpi one dp is one pixel, so a
        // full-screen decor is about 1280x800.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        root.draw(canvas);
        System.out.println("== " + activityClass.getName());
        print(root, "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ShadowDialog keeps dialogs that were dismissed, so only those still showing are
            // printed and drawn.
            if (!dialog.isShowing()) {
                continue;
            }
            View view = dialog.getWindow().getDecorView();
            System.out.println("== dialog");
            print(view, "");
            // Each dialog first darkens everything drawn so far with translucent black, alpha 100
            // of 255.
            canvas.drawColor(Color.argb(100, 0, 0, 0));
            int left = (screen.getWidth() - view.getWidth()) / 2;
            // Only bottom gravity is special-cased, placing the dialog flush with the bottom edge.
            // Any other vertical gravity is centred: a 400 px dialog on 800 px gets top (800 -
            // 400) / 2 = 200. Horizontal placement is always centred.
            boolean bottom = (dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            int top = bottom ? screen.getHeight() - view.getHeight() : (screen.getHeight() - view.getHeight()) / 2;
            // save and restore keep this translation from shifting the next dialog.
            canvas.save();
            canvas.translate(left, top);
            view.draw(canvas);
            canvas.restore();
        }
        // A relative path, resolved against the directory the test runs in.
        try (FileOutputStream out = new FileOutputStream("target/screen-0.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen-0.png");
    }

    private static void print(View view, String indent) {
        // Views that are not VISIBLE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Only positive ids are looked up, so NO_ID (-1) prints no # part.
        String id = view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each line gives the indent, the simple class name, #entry name, quoted text for
        // TextViews, then [x,y widthxheight] on screen.
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text
                + " [" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * An id with no resource entry, such as one set in code, makes getResourceEntryName throw, and
     * the name is then left empty.
     */
    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
