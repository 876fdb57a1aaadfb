package com.ym.ymcable.bean;

/**
 * Answer to the SMS code request; msg is "操作成功" when the code was sent.
 */
public class Code {

    private int errcode;
    private String msg;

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
}
