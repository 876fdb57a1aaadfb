/*
 * Plain get/set holder for a gouwuche_id string and a msg string; both stay null until set, and
 * nothing is checked.
 */
package com.ym.ymcable.bean;

public class XdgwcidRslt1 {
    private String gouwuche_id;
    private String msg;

    public String getGouwuche_id() {
        return gouwuche_id;
    }

    public void setGouwuche_id(String gouwuche_id) {
        this.gouwuche_id = gouwuche_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
