/*
 * Drives an HSHTimer on Robolectric's paused main looper: start schedules the ticks and idleFor
 * advances virtual time. The listener logs 3 minus getCount on each tick, then done on completion,
 * so the log records both the tick order and when the timer finished.
 */
package com.jallevel.core.common.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** HSHTimer(0, 1000, 3) ticks three times a second apart, then completes. */
@RunWith(RobolectricTestRunner.class)
public class HSHTimerTest {

    @Test
    public void countsDownToComplete() {
        final StringBuilder log = new StringBuilder();
        HSHTimer timer = new HSHTimer(0, 1000, 3);
        timer.setOnTimerListener(new OnHSHTimerListener() {
            @Override
            public void onTime(HSHTimer t) {
                log.append(3 - t.getCount()).append(' ');
            }

            @Override
            public void onComplete(HSHTimer t) {
                log.append("done");
            }
        });
        timer.start();
        assertTrue(timer.isRunning());
        // By 1500 ms two ticks, at 0 and 1000 ms, have run with getCount 1 and 2, logging 2 and 1.
        // The third, at about 2000 ms, logs 0 and is followed by done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("2 1 ", log.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2 1 0 done", log.toString());
        assertFalse(timer.isRunning());
    }
}
