/*
 * Builds a centred short toast whose custom view is a padded TextView. The Builder keeps the
 * message and a success flag; create prefixes the text with a tick or a cross and picks a
 * background colour from the same flag. The caller still has to show the returned toast.
 */
package com.jallevel.core.common.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast in the middle of the screen, green for a success and red for a failure, made by its Builder.
 */
public class HSHToastDialog extends Toast {

    public HSHToastDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String message = "";
        private boolean success = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public HSHToastDialog create() {
            TextView text = new TextView(context);
            // With success true and message "Saved", the text reads "✔ Saved".
            text.setText((success ? "✔ " : "✘ ") + message);
            text.setTextColor(Color.WHITE);
            // The size is in scaled pixels (sp), so it follows the user's font setting.
            text.setTextSize(18);
            // Padding is in raw pixels, not dp.
            text.setPadding(40, 24, 40, 24);
            // ARGB colours whose 0xDD alpha makes the background slightly translucent.
            text.setBackgroundColor(success ? 0xDD2E7D32 : 0xDDC62828);
            HSHToastDialog toast = new HSHToastDialog(context);
            toast.setView(text);
            toast.setDuration(LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            return toast;
        }
    }
}
