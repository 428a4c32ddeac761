package com.jallevel.newyijianpadstu.event;

/**
 * An EventBus message: code 3 = the class list changed, code 4 = a WeChat auth code in msg.
 */
public class MessageEvent {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
