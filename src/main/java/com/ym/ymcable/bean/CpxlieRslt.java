package com.ym.ymcable.bean;

import java.util.List;
import java.util.Map;

/**
 * Product categories. The first key of msg lists the top categories; every other key is
 * a category id listing that category's sub-categories. The map keeps the JSON key order.
 */
public class CpxlieRslt {

    private int errcode;
    private Map<String, List<CpxlieRslt1>> msg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public Map<String, List<CpxlieRslt1>> getMsg() {
        return msg;
    }

    public void setMsg(Map<String, List<CpxlieRslt1>> msg) {
        this.msg = msg;
    }
}
