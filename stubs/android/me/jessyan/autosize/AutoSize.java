package me.jessyan.autosize;

import android.app.Activity;

/**
 * Stand-in for AndroidAutoSize's AutoSize. The app declares no design size (no design_width_in_dp in the
 * manifest), so there is nothing to adapt to: the system density stays.
 */
public final class AutoSize {
    private AutoSize() {
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
    }
}
