/*
 * Holds the order detail answer: an int errcode and one DdxqRslt1 in msg. The nested class stores
 * the order's fields as text, except heji, which is a float, and xiangxi, a list of Xxirslt. Its
 * accessors only store and return values.
 */
package com.ym.ymcable.bean;

import java.util.List;

/**
 * Order detail answer; msg holds the order.
 */
public class DdxqRslt {

    private int errcode;
    /**
     * Null when the answer carries no msg; an absent errcode reads 0, since it is a primitive.
     */
    private DdxqRslt1 msg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public DdxqRslt1 getMsg() {
        return msg;
    }

    public void setMsg(DdxqRslt1 msg) {
        this.msg = msg;
    }

    /**
     * One order with its delivery data and line items; the status fields read as in
     * WdddRslt1.
     */
    public static class DdxqRslt1 {

        /**
         * Every String field here is stored exactly as given to its setter, with no parsing or
         * checks.
         */
        private String bian_hao;
        private String xiadan_riqi;
        private String zhifushijian;
        private String shenqing_tuikuan;
        private String is_fahuo;
        private String shouhuo_ren;
        private String shouhuo_dianhua;
        private String shouhuo_dizhi;
        /**
         * A float, so a missing total reads 0.0, and the stored value is the nearest float: 0.1 is
         * held as about 0.10000000149.
         */
        private float heji;
        /**
         * xiangxi stays null, not empty, when the answer leaves it out, and the getter returns the
         * stored list itself.
         */
        private List<Xxirslt> xiangxi;

        public String getBian_hao() {
            return bian_hao;
        }

        public void setBian_hao(String bian_hao) {
            this.bian_hao = bian_hao;
        }

        public String getXiadan_riqi() {
            return xiadan_riqi;
        }

        public void setXiadan_riqi(String xiadan_riqi) {
            this.xiadan_riqi = xiadan_riqi;
        }

        public String getZhifushijian() {
            return zhifushijian;
        }

        public void setZhifushijian(String zhifushijian) {
            this.zhifushijian = zhifushijian;
        }

        public String getShenqing_tuikuan() {
            return shenqing_tuikuan;
        }

        public void setShenqing_tuikuan(String shenqing_tuikuan) {
            this.shenqing_tuikuan = shenqing_tuikuan;
        }

        public String getIs_fahuo() {
            return is_fahuo;
        }

        public void setIs_fahuo(String is_fahuo) {
            this.is_fahuo = is_fahuo;
        }

        public String getShouhuo_ren() {
            return shouhuo_ren;
        }

        public void setShouhuo_ren(String shouhuo_ren) {
            this.shouhuo_ren = shouhuo_ren;
        }

        public String getShouhuo_dianhua() {
            return shouhuo_dianhua;
        }

        public void setShouhuo_dianhua(String shouhuo_dianhua) {
            this.shouhuo_dianhua = shouhuo_dianhua;
        }

        public String getShouhuo_dizhi() {
            return shouhuo_dizhi;
        }

        public void setShouhuo_dizhi(String shouhuo_dizhi) {
            this.shouhuo_dizhi = shouhuo_dizhi;
        }

        public float getHeji() {
            return heji;
        }

        public void setHeji(float heji) {
            this.heji = heji;
        }

        public List<Xxirslt> getXiangxi() {
            return xiangxi;
        }

        public void setXiangxi(List<Xxirslt> xiangxi) {
            this.xiangxi = xiangxi;
        }
    }
}
