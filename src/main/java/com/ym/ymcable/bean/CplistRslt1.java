package com.ym.ymcable.bean;

/**
 * One product row of CplistRslt; tupian is the image address and may be empty.
 */
public class CplistRslt1 {

    private String id;
    private String mingcheng;
    private String tupian;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMingcheng() {
        return mingcheng;
    }

    public void setMingcheng(String mingcheng) {
        this.mingcheng = mingcheng;
    }

    public String getTupian() {
        return tupian;
    }

    public void setTupian(String tupian) {
        this.tupian = tupian;
    }
}
