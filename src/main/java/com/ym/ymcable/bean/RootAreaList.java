package com.ym.ymcable.bean;

import java.util.List;

/**
 * Area list answer (one level of areas); the areas are in result, not in msg.
 */
public class RootAreaList {

    private int errcode;
    private String msg;
    private List<RootAreaListResult> result;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<RootAreaListResult> getResult() {
        return result;
    }

    public void setResult(List<RootAreaListResult> result) {
        this.result = result;
    }
}
