package com.jallevel.core.common.net;

/**
 * Receives the answer of an HTTPAction request whose code is one of the accepted codes.
 * data is the parsed "data" of the reply: a Map, a List, a String or a number.
 */
public interface OnActionListener {
    void onSuccess(String code, Object data);
}
