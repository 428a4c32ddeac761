package com.jallevel.core.common.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.jallevel.newyijianpadstu.R;

/**
 * A spinner with a line of text, made by its Builder; the text can change while it shows.
 */
public class HSHLoadingDialog extends Dialog {

    public HSHLoadingDialog(Context context) {
        super(context, R.style.CoreLoadingDialog);
        setContentView(R.layout.core_loading_dialog);
    }

    public static class Builder {
        private Context context;
        private String message = "";
        private boolean cancelable = true;
        private boolean cancelOutside = true;
        private HSHLoadingDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public HSHLoadingDialog create() {
            dialog = new HSHLoadingDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            setLoadingText(message);
            return dialog;
        }

        /** Changes the text of the dialog made last, until dispose. */
        public void setLoadingText(String text) {
            message = text;
            if (dialog != null) {
                ((TextView) dialog.findViewById(R.id.core_loading_text)).setText(text);
            }
        }

        /** Lets go of the dialog made last. */
        public void dispose() {
            dialog = null;
        }
    }
}
