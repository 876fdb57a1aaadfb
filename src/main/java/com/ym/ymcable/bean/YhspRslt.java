/*
 * Wraps one page of managed users: an int errcode, 0 until set, and the list msg of YhspRslt1
 * entries, null until set.
 */
package com.ym.ymcable.bean;

import java.util.List;

/**
 * One page of managed users.
 */
public class YhspRslt {

    private int errcode;
    private List<YhspRslt1> msg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public List<YhspRslt1> getMsg() {
        return msg;
    }

    public void setMsg(List<YhspRslt1> msg) {
        this.msg = msg;
    }
}
