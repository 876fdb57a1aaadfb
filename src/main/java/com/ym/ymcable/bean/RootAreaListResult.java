/*
 * Holds one area's code and name as two strings with getters and setters; both stay null until set
 * and no format is checked.
 */
package com.ym.ymcable.bean;

/**
 * One area of a RootAreaList result.
 */
public class RootAreaListResult {

    private String area_code;
    private String area_name;

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }
}
