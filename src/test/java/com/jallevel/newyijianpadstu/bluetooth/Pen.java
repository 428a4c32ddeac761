package com.jallevel.newyijianpadstu.bluetooth;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallevel.newyijianpadstu.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Random;

/** Helpers of the pen tests: the pen rows, the popups and the toasts as a user sees them. */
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

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The content of the showing popup that holds the view id, or null. */
    public static View popup(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(android.R.id.content);
        }
        return null;
    }

    /** Types into a popup's field and taps its button. */
    public static void popup(int field, String value, int button) {
        ((TextView) popup(field).findViewById(field)).setText(value);
        popup(field).findViewById(button).performClick();
    }

    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The latest toast goes off the screen, as the system takes it away (what its callback waits for). */
    public static void toastGone() {
        ReflectionHelpers.callInstanceMethod(ShadowToast.getLatestToast().getView(), "dispatchDetachedFromWindow");
    }
}
