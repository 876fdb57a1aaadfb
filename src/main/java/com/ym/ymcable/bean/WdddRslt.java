/*
 * Wraps one page of orders: an int errcode, 0 until set, and the list msg of WdddRslt1 orders,
 * null until set.
 */
package com.ym.ymcable.bean;

import java.util.List;

/**
 * One page of orders (own or subordinates').
 */
public class WdddRslt {

    private int errcode;
    private List<WdddRslt1> msg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public List<WdddRslt1> getMsg() {
        return msg;
    }

    public void setMsg(List<WdddRslt1> msg) {
        this.msg = msg;
    }
}
