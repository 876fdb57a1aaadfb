package com.ym.ymcable.bean;

/**
 * Province or city entry built by the screens from AllShengShiRslt1; sparentid is only
 * set on cities.
 */
public class ShengRst {

    private String sid;
    private String sname;
    private String sparentid;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSparentid() {
        return sparentid;
    }

    public void setSparentid(String sparentid) {
        this.sparentid = sparentid;
    }
}
