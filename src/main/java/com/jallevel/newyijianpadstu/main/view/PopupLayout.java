/*
 * Wraps a title-less Dialog around a content view. The setters only record options, and
 * show(position) applies them to the dialog window on each call, so options must be set before
 * show. The window background is a new GradientDrawable each time, white or clear, square or
 * rounded. hide and dismiss both dismiss the dialog.
 */
package com.jallevel.newyijianpadstu.main.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A popup that shows a content view over a dimmed screen, in the centre or at the bottom.
 * Sizes are pixels, or dp when the second argument of setWidth/setHeight is true.
 */
public class PopupLayout {
    public static final int POSITION_CENTER = 0;
    public static final int POSITION_BOTTOM = 1;

    private final Dialog dialog;
    private boolean useRadius;
    private boolean transparent;
    /**
     * WRAP_CONTENT also serves as the "not set" value that show checks for bottom popups.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    private PopupLayout(Context context, View content) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
    }

    public static PopupLayout init(Context context, View content) {
        return new PopupLayout(context, content);
    }

    public void setUseRadius(boolean useRadius) {
        this.useRadius = useRadius;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    /**
     * One flag controls both back-key cancelling and tapping outside the popup.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setWidth(int width, boolean isDp) {
        this.width = isDp ? dp(width) : width;
    }

    public void setHeight(int height, boolean isDp) {
        this.height = isDp ? dp(height) : height;
    }

    public void show() {
        show(POSITION_CENTER);
    }

    public void show(int position) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(transparent ? Color.TRANSPARENT : Color.WHITE);
        if (useRadius) {
            // The 10 dp radius goes through the same dp-to-pixel rounding as setWidth and
            // setHeight.
            background.setCornerRadius(dp(10));
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(background);
        // Any position other than POSITION_BOTTOM, including unknown values, is centred.
        window.setGravity(position == POSITION_BOTTOM ? Gravity.BOTTOM : Gravity.CENTER);
        // A bottom popup with no width set spans the screen; a centred popup keeps its recorded
        // width.
        boolean fullWidth = position == POSITION_BOTTOM && width == ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : width, height);
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private int dp(int value) {
        // Adds 0.5 before truncating, so positive values round to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (value * dialog.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
