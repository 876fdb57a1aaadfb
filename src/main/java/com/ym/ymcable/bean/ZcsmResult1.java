package com.ym.ymcable.bean;

/**
 * The user found from a scanned code.
 */
public class ZcsmResult1 {

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
