package com.ym.ymcable.bean;

/**
 * Answer to the session check when the user may stay signed in; msg is text.
 */
public class CheckLoginRslt {

    private int errcode;
    private String msg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
