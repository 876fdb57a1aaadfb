/*
 * Holds one rebate-record answer: an int errcode that reads 0 when absent and a list of
 * FlxqResult1 in msg, the row type that FlxqAdapter shows.
 */
package com.ym.ymcable.bean;

import java.util.List;

/**
 * One page of rebate records of one user.
 */
public class FlxqResult {

    private int errcode;
    private List<FlxqResult1> msg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public List<FlxqResult1> getMsg() {
        return msg;
    }

    public void setMsg(List<FlxqResult1> msg) {
        this.msg = msg;
    }
}
