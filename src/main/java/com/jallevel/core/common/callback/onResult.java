package com.jallevel.core.common.callback;

/**
 * A two-way answer: onSuccess when the user confirms, onFail when they cancel.
 */
public interface onResult {
    void onSuccess(Object data);

    void onFail(Object data);
}
