package com.ym.ymcable.bean;

/**
 * Rebate amount answer; msg holds the usable rebate.
 */
public class FliyeResult {

    private int errcode;
    private FliyeResult1 msg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public FliyeResult1 getMsg() {
        return msg;
    }

    public void setMsg(FliyeResult1 msg) {
        this.msg = msg;
    }

    /**
     * fanli_used is the amount as text and may be empty.
     */
    public static class FliyeResult1 {

        private String fanli_used;

        public String getFanli_used() {
            return fanli_used;
        }

        public void setFanli_used(String fanli_used) {
            this.fanli_used = fanli_used;
        }
    }
}
