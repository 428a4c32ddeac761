/*
 * Runs two DialogActivity screens under Robolectric. The first opens the second through
 * openActivity with a map and a result callback. The recorded intent is then built into the second
 * screen, and closing it with a value must reach the callback and leave it finishing.
 */
package com.jallevel.core.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.jallevel.newyijianpadstu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/** An opened screen gets its data after its views exist, and closeActivity(result) hands the result to the opener. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * A minimal DialogActivity that uses an existing layout, so tvTitle, a field of the base
     * class, has a view behind it.
     */
    public static class Screen extends DialogActivity {
        @Override
        protected void createContentView(Bundle savedInstanceState) {
            setContentView(R.layout.common_activity_web);
        }

        @Override
        protected void parseParameters(Object data) {
            // Casts without checks, so this screen works only when it is handed a map that holds a
            // name key.
            tvTitle.setText(((Map) data).get("name").toString());
        }

        @Override
        protected String getActivityStringTitle() {
            return "标题";
        }
    }

    @Test
    public void closeActivityHandsTheResultToTheOpener() {
        Screen opener = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals("标题", opener.tvTitle.getText().toString());
        final Object[] result = new Object[1];
        // The callback writes into a one-element array because a lambda can capture only
        // effectively final locals.
        opener.openActivity(Screen.class, Collections.singletonMap("name", "王小明"), data -> result[0] = data);

        Intent intent = shadowOf(opener).getNextStartedActivity();
        // Building from the recorded intent gives the opened screen its data the way Android would
        // deliver it.
        Screen opened = Robolectric.buildActivity(Screen.class, intent).setup().get();
        assertEquals("王小明", opened.tvTitle.getText().toString());
        opened.closeActivity("ok");
        assertEquals("ok", result[0]);
        assertTrue(opened.isFinishing());
    }
}
