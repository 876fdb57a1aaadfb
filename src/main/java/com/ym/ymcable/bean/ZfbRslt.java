/*
 * Pairs an int errcode with a nested ZfbRslt1 msg; unset, errcode reads 0 and msg null.
 */
package com.ym.ymcable.bean;

public class ZfbRslt {

    private int errcode;
    private ZfbRslt1 msg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public ZfbRslt1 getMsg() {
        return msg;
    }

    public void setMsg(ZfbRslt1 msg) {
        this.msg = msg;
    }

}
