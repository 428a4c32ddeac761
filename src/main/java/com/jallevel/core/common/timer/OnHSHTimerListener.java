package com.jallevel.core.common.timer;

/**
 * Ticks of an HSHTimer: onTime after each period, onComplete after the last one.
 */
public interface OnHSHTimerListener {
    void onTime(HSHTimer timer);

    void onComplete(HSHTimer timer);
}
