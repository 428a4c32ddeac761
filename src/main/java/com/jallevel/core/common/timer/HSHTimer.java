/*
 * Counts a fixed number of ticks on the main looper. start posts the tick after delay ms. Each
 * tick increments count, calls onTime, and reposts itself period ms later until count reaches
 * total; it then clears running and calls onComplete. reset cancels a pending tick and zeroes the
 * count without calling onComplete.
 */
package com.jallevel.core.common.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts count ticks, period ms apart, the first after delay ms; the listener is called on the UI thread.
 */
public class HSHTimer {
    private final int delay;
    private final int period;
    private final int total;
    /**
     * Ticks run since the last start or reset, checked against total.
     */
    private int count = 0;
    private boolean running = false;
    private OnHSHTimerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            count++;
            if (listener != null) {
                listener.onTime(HSHTimer.this);
            }
            // With delay 1000, period 500 and count 3, ticks land at 1000, 1500 and 2000 ms, and
            // onComplete follows the third; with a total of 0 or less, one tick still runs before
            // completing.
            if (count < total) {
                handler.postDelayed(this, period);
                return;
            }
            running = false;
            if (listener != null) {
                listener.onComplete(HSHTimer.this);
            }
        }
    };

    public HSHTimer(int delay, int period, int count) {
        this.delay = delay;
        this.period = period;
        this.total = count;
    }

    public void setOnTimerListener(OnHSHTimerListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    /** Ticks elapsed since start. */
    public int getCount() {
        return count;
    }

    public void start() {
        running = true;
        handler.postDelayed(tick, delay);
    }

    public void reset() {
        // Removing the posted tick stops the chain; otherwise a pending tick would keep counting
        // after the reset.
        handler.removeCallbacks(tick);
        count = 0;
        running = false;
    }
}
