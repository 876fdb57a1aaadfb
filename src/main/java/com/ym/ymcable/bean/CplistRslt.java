/*
 * Holds the product list answer: an int errcode and the CplistRslt1 rows in msg, with only getters
 * and setters.
 */
package com.ym.ymcable.bean;

import java.util.List;

/**
 * Product list of one category.
 */
public class CplistRslt {

    private int errcode;
    private List<CplistRslt1> msg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public List<CplistRslt1> getMsg() {
        return msg;
    }

    public void setMsg(List<CplistRslt1> msg) {
        this.msg = msg;
    }
}
