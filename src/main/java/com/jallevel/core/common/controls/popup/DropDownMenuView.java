package com.jallevel.core.common.controls.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A drop-down panel over a screen: hidden until open(), its children are the menu. A screen may
 * show the panel itself (setVisibility); its menu still stays hidden until open().
 */
public class DropDownMenuView extends FrameLayout {

    public interface openChange {
        void setoOpenChange(boolean isOpen);
    }

    private boolean open = false;
    private openChange listener;

    public DropDownMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showMenu(false);
    }

    private void showMenu(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setopenChangeListenter(openChange listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        change(true);
    }

    public void close() {
        change(false);
    }

    private void change(boolean isOpen) {
        open = isOpen;
        setVisibility(isOpen ? VISIBLE : GONE);
        showMenu(isOpen);
        if (listener != null) {
            listener.setoOpenChange(isOpen);
        }
    }
}
