package com.ym.ymcable.bean;

/**
 * Answer whose msg is text: the error message, or on success a short result text
 * ("操作成功", an order id, an account balance).
 */
public class ErrorMsg {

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
