package com.ym.ymcable.bean;

import java.util.List;

/**
 * Rebate overview: the total and one page of users that brought rebates.
 */
public class TgfllvResult {

    private int errcode;
    private TgfllvResult1 msg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public TgfllvResult1 getMsg() {
        return msg;
    }

    public void setMsg(TgfllvResult1 msg) {
        this.msg = msg;
    }

    /**
     * fanli_money is the total; fanli_user is the page of users.
     */
    public static class TgfllvResult1 {

        private String fanli_money;
        private List<TgfllvResult2> fanli_user;

        public String getFanli_money() {
            return fanli_money;
        }

        public void setFanli_money(String fanli_money) {
            this.fanli_money = fanli_money;
        }

        public List<TgfllvResult2> getFanli_user() {
            return fanli_user;
        }

        public void setFanli_user(List<TgfllvResult2> fanli_user) {
            this.fanli_user = fanli_user;
        }
    }
}
