/*
 * Wraps an address answer: an int errcode, 0 until set, and a list msg of ShdzRslt1 entries that
 * stays null until set.
 */
package com.ym.ymcable.bean;

import java.util.List;

/**
 * Delivery addresses of one user.
 */
public class ShdzRslt {

    private int errcode;
    private List<ShdzRslt1> msg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public List<ShdzRslt1> getMsg() {
        return msg;
    }

    public void setMsg(List<ShdzRslt1> msg) {
        this.msg = msg;
    }
}
