/*
 * Plain get/set bean for one record, with string ids dingdan_id and chanpin_id, yanse, shuliang,
 * tupian and mingcheng, and a float jiage. Each setter stores its argument unchanged, and no
 * getter converts or validates anything.
 */
package com.ym.ymcable.bean;

public class Xxirslt {

    private String id;
    private String dingdan_id;
    private String chanpin_id;
    private String yanse;
    private String shuliang;
    /**
     * jiage is the only primitive field, so it reads 0.0 rather than null until set; shuliang is
     * kept as a String, so any caller doing arithmetic on it has to parse it first.
     */
    private float jiage;
    private String tupian;
    private String mingcheng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDingdan_id() {
        return dingdan_id;
    }

    public void setDingdan_id(String dingdan_id) {
        this.dingdan_id = dingdan_id;
    }

    public String getChanpin_id() {
        return chanpin_id;
    }

    public void setChanpin_id(String chanpin_id) {
        this.chanpin_id = chanpin_id;
    }

    public String getYanse() {
        return yanse;
    }

    public void setYanse(String yanse) {
        this.yanse = yanse;
    }

    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public float getJiage() {
        return jiage;
    }

    public void setJiage(float jiage) {
        this.jiage = jiage;
    }

    public String getTupian() {
        return tupian;
    }

    public void setTupian(String tupian) {
        this.tupian = tupian;
    }

    public String getMingcheng() {
        return mingcheng;
    }

    public void setMingcheng(String mingcheng) {
        this.mingcheng = mingcheng;
    }
}
