package com.necer;

/**
 * Stand-in for ncalendar's R class: the one resource the app takes from it, an AppCompat text style.
 */
public final class R {
    public static final class style {
        public static final int TextAppearance_AppCompat_Caption = android.support.v7.appcompat.R.style.TextAppearance_AppCompat_Caption;
    }
}
