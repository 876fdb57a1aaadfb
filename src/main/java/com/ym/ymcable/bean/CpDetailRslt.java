/*
 * Holds the product detail answer: an int errcode and a single CpDetailRslt1 in msg. The nested
 * class is a plain data holder whose getters and setters only store and return fields. Its text
 * fields keep what the answer sent, and its list and maps are handed out as stored, not copied.
 */
package com.ym.ymcable.bean;

import java.util.List;
import java.util.Map;

/**
 * Product detail answer; msg holds the product.
 */
public class CpDetailRslt {

    /**
     * A primitive, so an answer without errcode reads as 0 rather than null.
     */
    private int errcode;
    /**
     * Stays null when the answer holds no msg.
     */
    private CpDetailRslt1 msg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public CpDetailRslt1 getMsg() {
        return msg;
    }

    public void setMsg(CpDetailRslt1 msg) {
        this.msg = msg;
    }

    /**
     * One product. Prices and stock are text (they are shown and parsed as numbers).
     * yan_se maps colour keys to colour names and canshuguige parameter names to
     * values; both keep the JSON key order.
     */
    public static class CpDetailRslt1 {

        private String id;
        private String mingcheng;
        /**
         * kucun and kucun_1 to kucun_5 are six separate text fields, each with its own getter and
         * setter, not a list.
         */
        private String kucun;
        private String kucun_1;
        private String kucun_2;
        private String kucun_3;
        private String kucun_4;
        private String kucun_5;
        private String fws_jiage;
        private String xs_jiage;
        private String sc_jiage;
        private String baozhuang_wuliu;
        private String miaoshu;
        /**
         * Here tupian is a list of strings, whereas CplistRslt1 carries a single tupian string.
         */
        private List<String> tupian;
        private Map<String, String> yan_se;
        /**
         * When the answer leaves a map out, its getter returns null, not an empty map.
         */
        private Map<String, String> canshuguige;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMingcheng() {
            return mingcheng;
        }

        public void setMingcheng(String mingcheng) {
            this.mingcheng = mingcheng;
        }

        public String getKucun() {
            return kucun;
        }

        public void setKucun(String kucun) {
            this.kucun = kucun;
        }

        public String getKucun_1() {
            return kucun_1;
        }

        public void setKucun_1(String kucun_1) {
            this.kucun_1 = kucun_1;
        }

        public String getKucun_2() {
            return kucun_2;
        }

        public void setKucun_2(String kucun_2) {
            this.kucun_2 = kucun_2;
        }

        public String getKucun_3() {
            return kucun_3;
        }

        public void setKucun_3(String kucun_3) {
            this.kucun_3 = kucun_3;
        }

        public String getKucun_4() {
            return kucun_4;
        }

        public void setKucun_4(String kucun_4) {
            this.kucun_4 = kucun_4;
        }

        public String getKucun_5() {
            return kucun_5;
        }

        public void setKucun_5(String kucun_5) {
            this.kucun_5 = kucun_5;
        }

        public String getFws_jiage() {
            return fws_jiage;
        }

        public void setFws_jiage(String fws_jiage) {
            this.fws_jiage = fws_jiage;
        }

        public String getXs_jiage() {
            return xs_jiage;
        }

        public void setXs_jiage(String xs_jiage) {
            this.xs_jiage = xs_jiage;
        }

        public String getSc_jiage() {
            return sc_jiage;
        }

        public void setSc_jiage(String sc_jiage) {
            this.sc_jiage = sc_jiage;
        }

        public String getBaozhuang_wuliu() {
            return baozhuang_wuliu;
        }

        public void setBaozhuang_wuliu(String baozhuang_wuliu) {
            this.baozhuang_wuliu = baozhuang_wuliu;
        }

        public String getMiaoshu() {
            return miaoshu;
        }

        public void setMiaoshu(String miaoshu) {
            this.miaoshu = miaoshu;
        }

        public List<String> getTupian() {
            return tupian;
        }

        public void setTupian(List<String> tupian) {
            this.tupian = tupian;
        }

        /**
         * Returns the stored map itself, so a caller that changes it changes this product too; the
         * same holds for getTupian and getCanshuguige.
         */
        public Map<String, String> getYan_se() {
            return yan_se;
        }

        public void setYan_se(Map<String, String> yan_se) {
            this.yan_se = yan_se;
        }

        public Map<String, String> getCanshuguige() {
            return canshuguige;
        }

        public void setCanshuguige(Map<String, String> canshuguige) {
            this.canshuguige = canshuguige;
        }
    }
}
