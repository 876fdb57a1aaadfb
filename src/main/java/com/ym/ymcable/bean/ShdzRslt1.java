/*
 * Holds one address entry as six strings with getters and setters, none of them checked or
 * converted here.
 */
package com.ym.ymcable.bean;

/**
 * One delivery address; mo_ren is "1" for the default address.
 */
public class ShdzRslt1 {

    /**
     * id names this entry and user_id its owner; both stay text, so comparing them needs equals,
     * not ==.
     */
    private String id;
    private String user_id;
    private String xingming;
    private String mobile;
    private String xiangxidizhi;
    /**
     * A string, not a boolean, so a default check must compare it with "1"; null or any other text
     * counts as not the default.
     */
    private String mo_ren;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getXingming() {
        return xingming;
    }

    public void setXingming(String xingming) {
        this.xingming = xingming;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getXiangxidizhi() {
        return xiangxidizhi;
    }

    public void setXiangxidizhi(String xiangxidizhi) {
        this.xiangxidizhi = xiangxidizhi;
    }

    public String getMo_ren() {
        return mo_ren;
    }

    public void setMo_ren(String mo_ren) {
        this.mo_ren = mo_ren;
    }
}
