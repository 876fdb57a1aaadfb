/*
 * Holds a sign-in answer as plain getters and setters: an int errcode beside a nested LoginRslt1
 * with the user's ids, token, jibie and xingming, and nothing here checks or converts a value.
 */
package com.ym.ymcable.bean;

/**
 * Sign-in answer; msg holds the signed-in user.
 */
public class LoginRslt {

    /**
     * An int field reads 0 until set, so an answer that never set errcode looks the same as one
     * that sent 0.
     */
    private int errcode;
    /**
     * Null until set, so callers must check msg before reading any user field.
     */
    private LoginRslt1 msg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public LoginRslt1 getMsg() {
        return msg;
    }

    public void setMsg(LoginRslt1 msg) {
        this.msg = msg;
    }

    /**
     * The signed-in user. jibie is the user level (10, 9, 8 or 3).
     */
    public static class LoginRslt1 {

        private String user_id;
        private String area_id;
        /**
         * Kept as given; nothing here checks or refreshes the token.
         */
        private String token;
        /**
         * A plain int, so it reads 0 when unset, which is none of the listed levels.
         */
        private int jibie;
        private String xingming;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getJibie() {
            return jibie;
        }

        public void setJibie(int jibie) {
            this.jibie = jibie;
        }

        public String getXingming() {
            return xingming;
        }

        public void setXingming(String xingming) {
            this.xingming = xingming;
        }
    }
}
