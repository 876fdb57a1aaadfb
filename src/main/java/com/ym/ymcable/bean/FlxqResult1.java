package com.ym.ymcable.bean;

/**
 * One rebate record: the order number, the rebate and when it was made.
 */
public class FlxqResult1 {

    private String bian_hao;
    private String money;
    private String shijian;

    public String getBian_hao() {
        return bian_hao;
    }

    public void setBian_hao(String bian_hao) {
        this.bian_hao = bian_hao;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }
}
