package com.jallevel.core.common.callback;

/**
 * A result handed back to whoever asked for it: a closed screen, a confirm dialog, a picker.
 */
public interface Callback {
    void onCallback(Object data);
}
