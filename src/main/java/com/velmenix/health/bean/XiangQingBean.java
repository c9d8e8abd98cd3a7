/*
 * Holds six string values that are set together through the constructor and then read or replaced
 * one at a time through getter and setter pairs. Nothing is validated or converted, so any value,
 * including null, is stored exactly as given.
 */
package com.velmenix.health.bean;

public class XiangQingBean {
    private String feiYongLeiXing;
    private String keShi;
    private String yingJiaoFY;
    private String shijiaoFY;
    private String time;
    private String zhuangtai;

    /**
     * All six parameters are Strings and each is assigned to the field of the same position. A
     * caller who swaps two arguments still compiles, but the values land in the wrong fields.
     */
    public XiangQingBean(String feiYongLeiXing, String keShi, String yingJiaoFY, String shijiaoFY, String time, String zhuangtai) {
        this.feiYongLeiXing = feiYongLeiXing;
        this.keShi = keShi;
        this.yingJiaoFY = yingJiaoFY;
        this.shijiaoFY = shijiaoFY;
        this.time = time;
        this.zhuangtai = zhuangtai;
    }

    public String getFeiYongLeiXing() {
        return feiYongLeiXing;
    }

    public void setFeiYongLeiXing(String feiYongLeiXing) {
        this.feiYongLeiXing = feiYongLeiXing;
    }

    public String getKeShi() {
        return keShi;
    }

    public void setKeShi(String keShi) {
        this.keShi = keShi;
    }

    public String getYingJiaoFY() {
        return yingJiaoFY;
    }

    public void setYingJiaoFY(String yingJiaoFY) {
        this.yingJiaoFY = yingJiaoFY;
    }

    public String getShijiaoFY() {
        return shijiaoFY;
    }

    public void setShijiaoFY(String shijiaoFY) {
        this.shijiaoFY = shijiaoFY;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }
}
