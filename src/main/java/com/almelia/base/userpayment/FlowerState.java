/*
 * A result code with its message; ApiRequest builds one only for a server code other than 0, which
 * means success.
 */
package com.almelia.base.userpayment;

public class FlowerState {
    public int code;
    public String msg;

    public FlowerState(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int flowergetCode() {
        return code;
    }

    public String flowergetMsg() {
        return msg;
    }

    // A copy of this state with another message
    public FlowerState flowerwithMsg(String msg) {
        // A new object, so the shared FlowerERROR_CODE constants keep their message, as when
        // ApiRequest attaches an exception's text to -1001.
        return new FlowerState(code, msg);
    }
}
