/*
 * Holds one order: two id strings, the float total, three status strings and the xiangxi list of
 * Xxirslt lines, with getters and setters only.
 */
package com.ym.ymcable.bean;

import java.util.List;

/**
 * One order. zhifushijian is "0" while unpaid; shenqing_tuikuan and is_fahuo are "1" when
 * a refund was asked for and when it was shipped. heji is the order total.
 */
public class WdddRslt1 {

    private String dingdan_id;
    private String bian_hao;
    /**
     * A float, so sums of several totals can pick up binary error, e.g. 36.9 arriving as
     * 36.899998; round before showing such sums.
     */
    private float heji;
    /**
     * Status fields are strings compared with "0" or "1"; a missing value is null, which equals
     * neither, so "0".equals(...) reports it as not matching.
     */
    private String zhifushijian;
    private String shenqing_tuikuan;
    private String is_fahuo;
    /**
     * Null until set, so iterating the lines needs a null check first.
     */
    private List<Xxirslt> xiangxi;

    public String getDingdan_id() {
        return dingdan_id;
    }

    public void setDingdan_id(String dingdan_id) {
        this.dingdan_id = dingdan_id;
    }

    public String getBian_hao() {
        return bian_hao;
    }

    public void setBian_hao(String bian_hao) {
        this.bian_hao = bian_hao;
    }

    public float getHeji() {
        return heji;
    }

    public void setHeji(float heji) {
        this.heji = heji;
    }

    public String getZhifushijian() {
        return zhifushijian;
    }

    public void setZhifushijian(String zhifushijian) {
        this.zhifushijian = zhifushijian;
    }

    public String getShenqing_tuikuan() {
        return shenqing_tuikuan;
    }

    public void setShenqing_tuikuan(String shenqing_tuikuan) {
        this.shenqing_tuikuan = shenqing_tuikuan;
    }

    public String getIs_fahuo() {
        return is_fahuo;
    }

    public void setIs_fahuo(String is_fahuo) {
        this.is_fahuo = is_fahuo;
    }

    public List<Xxirslt> getXiangxi() {
        return xiangxi;
    }

    public void setXiangxi(List<Xxirslt> xiangxi) {
        this.xiangxi = xiangxi;
    }
}
