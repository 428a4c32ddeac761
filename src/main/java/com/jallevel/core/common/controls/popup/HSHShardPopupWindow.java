package com.jallevel.core.common.controls.popup;

import android.widget.PopupWindow;

/**
 * The share popup a web screen may hold.
 */
public class HSHShardPopupWindow extends PopupWindow {
}
