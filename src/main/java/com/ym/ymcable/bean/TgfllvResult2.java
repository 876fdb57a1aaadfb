/*
 * Holds one user row of the rebate overview as four strings with getters and setters, none of them
 * checked here.
 */
package com.ym.ymcable.bean;

/**
 * One user in the rebate overview; money is "0" when there is no rebate record.
 */
public class TgfllvResult2 {

    private String user_id;
    private String username;
    private String xingming;
    /**
     * Text, not a number, so adding rows up needs parsing first, and a null value would make that
     * parse fail.
     */
    private String money;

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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
