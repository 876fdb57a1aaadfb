/*
 * Holds the cart answer: an int errcode that reads 0 when absent, and the GwclistRslt1 rows in
 * msg, which is null when absent.
 */
package com.ym.ymcable.bean;

import java.util.List;

/**
 * Cart contents of one user.
 */
public class GwclistRslt {

    private int errcode;
    private List<GwclistRslt1> msg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public List<GwclistRslt1> getMsg() {
        return msg;
    }

    public void setMsg(List<GwclistRslt1> msg) {
        this.msg = msg;
    }
}
