/*
 * Pairs an int errcode with a nested ZcsmResult1 msg; until set, errcode reads 0 and msg is null.
 */
package com.ym.ymcable.bean;

public class ZcsmResult {
    private int errcode;
    private ZcsmResult1 msg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public ZcsmResult1 getMsg() {
        return msg;
    }

    public void setMsg(ZcsmResult1 msg) {
        this.msg = msg;
    }
}
