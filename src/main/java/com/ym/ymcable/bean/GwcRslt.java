/*
 * Plain Serializable holder for one cart row: nine String fields and the int xzm, all with bare
 * getters and setters.
 */
package com.ym.ymcable.bean;

import java.io.Serializable;

/**
 * Cart or buy-now item kept by the screens and passed to ConfirmOrder as a Serializable
 * extra. xzm is 1 when the row is ticked, 0 otherwise.
 */
public class GwcRslt implements Serializable {

    /**
     * Declared explicitly, so Java does not compute a version from the class's shape, and an edit
     * to the fields does not by itself stop a serialized extra from reading back.
     */
    private static final long serialVersionUID = 1L;

    private String cpid;
    private String gwcid;
    private String cpname;
    private String cpkc;
    private String cpnum;
    /**
     * price, cpkc and cpnum are text, so any arithmetic on them needs parsing first.
     */
    private String price;
    private String color;
    private String yanse_id;
    private String tpic;
    /**
     * An int that defaults to 0, so a newly made row starts unticked until setXzm(1).
     */
    private int xzm;

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getGwcid() {
        return gwcid;
    }

    public void setGwcid(String gwcid) {
        this.gwcid = gwcid;
    }

    public String getCpname() {
        return cpname;
    }

    public void setCpname(String cpname) {
        this.cpname = cpname;
    }

    public String getCpkc() {
        return cpkc;
    }

    public void setCpkc(String cpkc) {
        this.cpkc = cpkc;
    }

    public String getCpnum() {
        return cpnum;
    }

    public void setCpnum(String cpnum) {
        this.cpnum = cpnum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getYanse_id() {
        return yanse_id;
    }

    public void setYanse_id(String yanse_id) {
        this.yanse_id = yanse_id;
    }

    public String getTpic() {
        return tpic;
    }

    public void setTpic(String tpic) {
        this.tpic = tpic;
    }

    public int getXzm() {
        return xzm;
    }

    public void setXzm(int xzm) {
        this.xzm = xzm;
    }
}
