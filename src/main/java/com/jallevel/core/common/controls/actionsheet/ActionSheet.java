/*
 * Builds the menu again on each showMenu: one button per added item, then the cancel button,
 * stacked in a vertical LinearLayout that becomes the dialog content, pinned full width to the
 * bottom of the window. Set the items and the listener before showMenu. Every button dismisses the
 * dialog; only item buttons report their index.
 */
package com.jallevel.core.common.controls.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevel.newyijianpadstu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A menu of buttons that rises from the bottom of the screen, with a cancel button under them.
 * The buttons take the colorAccent of the activity's theme (MsgUtil sets R.style.ActionSheetStyleIOS7).
 */
public class ActionSheet extends Dialog {
    /**
     * Items add up across addItems calls and nothing removes them, so each further call adds more
     * buttons.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Label of the last button; setCancelButtonTitle replaces it.
     */
    private String cancelTitle = "取消";
    private MenuItemClickListener itemClickListener;

    public ActionSheet(Activity activity) {
        super(activity);
        // Requested in the constructor because a window feature must be requested before showMenu
        // sets the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setCancelButtonTitle(String title) {
        cancelTitle = title;
    }

    public void addItems(String... titles) {
        items.addAll(Arrays.asList(titles));
    }

    public void setItemClickListener(MenuItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setCancelableOnTouchMenuOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void showMenu() {
        TypedValue accent = new TypedValue();
        // With resolveRefs true, accent.data holds the resolved color of the theme's colorAccent.
        getContext().getTheme().resolveAttribute(R.attr.colorAccent, accent, true);
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(LinearLayout.VERTICAL);
        // Runs items.size() + 1 times, and index size() is the cancel button; for example two
        // items give buttons 0 and 1, and cancel at 2.
        for (int i = 0; i <= items.size(); i++) {
            final int position = i;
            TextView button = new TextView(getContext());
            button.setText(i < items.size() ? items.get(i) : cancelTitle);
            button.setTextColor(accent.data);
            button.setTextSize(18);
            button.setGravity(Gravity.CENTER);
            // Padding, text size aside, and the margins below are raw pixels.
            button.setPadding(0, 30, 0, 30);
            button.setBackgroundColor(Color.WHITE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Cancel's position equals items.size(), so it only dismisses; a null listener
                    // also only dismisses.
                    if (position < items.size() && itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Leaves 1-pixel gaps between item buttons and a 16-pixel gap above cancel.
            params.topMargin = i == items.size() ? 16 : 1;
            menu.addView(button, params);
        }
        setContentView(menu);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    public interface MenuItemClickListener {
        void onItemClick(int itemPosition);
    }
}
