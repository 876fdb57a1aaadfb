package com.ym.ymcable.bean;

import java.util.Map;

/**
 * All areas at once, keyed by area code. The map keeps the order of the JSON keys.
 */
public class AllShengShiRslt {

    private int errcode;
    private Map<String, AllShengShiRslt1> msg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public Map<String, AllShengShiRslt1> getMsg() {
        return msg;
    }

    public void setMsg(Map<String, AllShengShiRslt1> msg) {
        this.msg = msg;
    }
}
