/*
 * Plain holder for one cart row with bare getters and setters; most fields are text, but kucun is
 * an int and jiage a float.
 */
package com.ym.ymcable.bean;

/**
 * One cart row as the server sends it.
 */
public class GwclistRslt1 {

    private String gouwuche_id;
    private String chanpin_id;
    private String mingcheng;
    /**
     * A primitive, so a missing stock reads 0, the same as a real stock of 0.
     */
    private int kucun;
    /**
     * shuliang stays text even though kucun beside it is an int.
     */
    private String shuliang;
    /**
     * A float: a missing price reads 0.0, and the stored value is the nearest float, so 0.1 is
     * held as about 0.10000000149.
     */
    private float jiage;
    private String yanse;
    private String yanse_id;
    private String tupian;

    public String getGouwuche_id() {
        return gouwuche_id;
    }

    public void setGouwuche_id(String gouwuche_id) {
        this.gouwuche_id = gouwuche_id;
    }

    public String getChanpin_id() {
        return chanpin_id;
    }

    public void setChanpin_id(String chanpin_id) {
        this.chanpin_id = chanpin_id;
    }

    public String getMingcheng() {
        return mingcheng;
    }

    public void setMingcheng(String mingcheng) {
        this.mingcheng = mingcheng;
    }

    public int getKucun() {
        return kucun;
    }

    public void setKucun(int kucun) {
        this.kucun = kucun;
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

    public String getYanse() {
        return yanse;
    }

    public void setYanse(String yanse) {
        this.yanse = yanse;
    }

    public String getYanse_id() {
        return yanse_id;
    }

    public void setYanse_id(String yanse_id) {
        this.yanse_id = yanse_id;
    }

    public String getTupian() {
        return tupian;
    }

    public void setTupian(String tupian) {
        this.tupian = tupian;
    }
}
