/*
 * Keeps the same device readings as text, filled from either a decoded FhrData or a Fhr2Bean. Both
 * constructors set the same eight fields through String.valueOf and leave rate2, afmFlag, fmFlag,
 * tocoFlag and isRate2 null until their setters are called.
 */
package com.velmenix.device.bean;

import com.luckcome.lmtpdecorder.data.FhrData;

import java.io.Serializable;

public class FhrBean implements Serializable {
    private String rate;   // 胎心值1
    private String rate2;    // 胎心值2
    private String tocoValue;   // 宫缩值
    private String battValue;   // 电池电量值
    private String signal; // 信号强度
    private String afm; // 胎动
    private String afmFlag; // 胎动全局
    private String fmFlag; // 胎动2
    private String tocoFlag; // 宫缩全局
    private String isRate;
    private String isRate2;
    private String isToco;
    private String isAfm;

    /**
     * Maps the decoder's names onto this bean: fhr1 to rate, toco to tocoValue, fhrSignal to
     * signal, devicePower to battValue and the isHave flags to isRate, isToco and isAfm. A null
     * fhrData throws a NullPointerException on the first line.
     */
    public FhrBean(FhrData fhrData) {
        this.rate = String.valueOf(fhrData.fhr1);
        this.tocoValue = String.valueOf(fhrData.toco);
        this.afm = String.valueOf(fhrData.afm);
        this.signal = String.valueOf(fhrData.fhrSignal);
        this.battValue = String.valueOf(fhrData.devicePower);
        this.isRate = String.valueOf(fhrData.isHaveFhr1);
        this.isToco = String.valueOf(fhrData.isHaveToco);
        this.isAfm = String.valueOf(fhrData.isHaveAfm);
    }

    /**
     * Copies from Fhr2Bean with the same mapping; ints turn into digits, so a rate of 142 becomes
     * "142" and an unset 0 becomes "0", never null.
     */
    public FhrBean(Fhr2Bean fhrData) {
        this.rate = String.valueOf(fhrData.getRate());
        this.tocoValue = String.valueOf(fhrData.getTocoValue());
        this.afm = String.valueOf(fhrData.getAfm());
        this.signal = String.valueOf(fhrData.getSignal());
        this.battValue = String.valueOf(fhrData.getBattValue());
        this.isRate = String.valueOf(fhrData.getIsRate());
        this.isToco = String.valueOf(fhrData.getIsToco());
        this.isAfm = String.valueOf(fhrData.getIsAfm());
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * Returns null unless setRate2 was called, since neither constructor fills it.
     */
    public String getRate2() {
        return rate2;
    }

    public void setRate2(String rate2) {
        this.rate2 = rate2;
    }

    public String getTocoValue() {
        return tocoValue;
    }

    public void setTocoValue(String tocoValue) {
        this.tocoValue = tocoValue;
    }

    public String getBattValue() {
        return battValue;
    }

    public void setBattValue(String battValue) {
        this.battValue = battValue;
    }

    public String getSignal() {
        return signal;
    }

    public void setSignal(String signal) {
        this.signal = signal;
    }

    public String getAfm() {
        return afm;
    }

    public void setAfm(String afm) {
        this.afm = afm;
    }

    /**
     * Null unless setAfmFlag was called; the same holds for getFmFlag and getTocoFlag.
     */
    public String getAfmFlag() {
        return afmFlag;
    }

    public void setAfmFlag(String afmFlag) {
        this.afmFlag = afmFlag;
    }

    public String getFmFlag() {
        return fmFlag;
    }

    public void setFmFlag(String fmFlag) {
        this.fmFlag = fmFlag;
    }

    public String getTocoFlag() {
        return tocoFlag;
    }

    public void setTocoFlag(String tocoFlag) {
        this.tocoFlag = tocoFlag;
    }

    public String getIsRate() {
        return isRate;
    }

    public void setIsRate(String isRate) {
        this.isRate = isRate;
    }

    /**
     * Null unless setIsRate2 was called, unlike isRate, isToco and isAfm, which both constructors
     * fill.
     */
    public String getIsRate2() {
        return isRate2;
    }

    public void setIsRate2(String isRate2) {
        this.isRate2 = isRate2;
    }

    public String getIsToco() {
        return isToco;
    }

    public void setIsToco(String isToco) {
        this.isToco = isToco;
    }

    public String getIsAfm() {
        return isAfm;
    }

    public void setIsAfm(String isAfm) {
        this.isAfm = isAfm;
    }
}
