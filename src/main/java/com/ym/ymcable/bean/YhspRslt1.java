/*
 * Plain get/set bean for one user row: ids, username, xingming, area, shenpi and jibie values, all
 * held as Strings. Each setter stores its argument as given, and nothing is parsed, trimmed or
 * range-checked.
 */
package com.ym.ymcable.bean;

public class YhspRslt1 {

    /**
     * user_id and area_id are Strings like the rest, so a numeric id must be parsed by whoever
     * reads it, and an unset field is null rather than 0.
     */
    private String user_id;
    private String username;
    private String xingming;
    private String area_id;
    private String shenpi;
    private String area_name;
    private String jibie;
    private String jibie_mingcheng;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getXingming() {
        return xingming;
    }

    public void setXingming(String xingming) {
        this.xingming = xingming;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getShenpi() {
        return shenpi;
    }

    public void setShenpi(String shenpi) {
        this.shenpi = shenpi;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getJibie() {
        return jibie;
    }

    public void setJibie(String jibie) {
        this.jibie = jibie;
    }

    public String getJibie_mingcheng() {
        return jibie_mingcheng;
    }

    public void setJibie_mingcheng(String jibie_mingcheng) {
        this.jibie_mingcheng = jibie_mingcheng;
    }
}
