package com.jallevel.newyijianpadstu.errorbook;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.jallevel.newyijianpadstu.ServerTestBase;

import org.robolectric.annotation.Config;

import java.util.Map;

/** Base of the error book and report tests, on a tablet: the rows of a screen's list, the views of its popups. */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class ErrorBookTestBase extends ServerTestBase {

    /** Row i of a PageActivity or ListActivity (after the list's loading header), scrolled into view. */
    protected static View row(Activity a, int i) {
        ListView list = list(a);
        list.setSelection(i + 1);
        idle();
        return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
    }

    protected static Map item(Activity a, int i) {
        return (Map) list(a).getItemAtPosition(i + 1);
    }

    protected static View inDialog(int id) {
        Dialog dialog = dialogWith(id);
        return dialog == null ? null : dialog.findViewById(id);
    }
}
