/*
 * Holds one set of device readings as ints with getters and setters; FhrBean's second constructor
 * copies part of it into strings.
 */
package com.velmenix.device.bean;

import java.io.Serializable;

public class Fhr2Bean implements Serializable {
    private int rate;   // 胎心值1
    /**
     * rate2, afmFlag, fmFlag, tocoFlag and isRate2 are never read by FhrBean(Fhr2Bean), so a value
     * set in them does not reach the string form.
     */
    private int rate2;    // 胎心值2
    private int tocoValue;   // 宫缩值
    private int battValue;   // 电池电量值
    private int signal; // 信号强度
    private int afm; // 胎动
    private int afmFlag; // 胎动全局
    private int fmFlag; // 胎动2
    private int tocoFlag; // 宫缩全局
    /**
     * The is* fields are ints rather than booleans and are carried over to FhrBean as their
     * decimal text, so 1 becomes "1".
     */
    private int isRate;
    private int isRate2;
    private int isToco;
    private int isAfm;

	/**
	 * Unset fields read as 0, the int default, so a reading of 0 and a missing one look the same.
	 */
	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getRate2() {
		return rate2;
	}

	public void setRate2(int rate2) {
		this.rate2 = rate2;
	}

	public int getTocoValue() {
		return tocoValue;
	}

	public void setTocoValue(int tocoValue) {
		this.tocoValue = tocoValue;
	}

	public int getBattValue() {
		return battValue;
	}

	public void setBattValue(int battValue) {
		this.battValue = battValue;
	}

	public int getSignal() {
		return signal;
	}

	public void setSignal(int signal) {
		this.signal = signal;
	}

	public int getAfm() {
		return afm;
	}

	public void setAfm(int afm) {
		this.afm = afm;
	}

	public int getAfmFlag() {
		return afmFlag;
	}

	public void setAfmFlag(int afmFlag) {
		this.afmFlag = afmFlag;
	}

	public int getFmFlag() {
		return fmFlag;
	}

	public void setFmFlag(int fmFlag) {
		this.fmFlag = fmFlag;
	}

	public int getTocoFlag() {
		return tocoFlag;
	}

	public void setTocoFlag(int tocoFlag) {
		this.tocoFlag = tocoFlag;
	}

	public int getIsRate() {
		return isRate;
	}

	public void setIsRate(int isRate) {
		this.isRate = isRate;
	}

	public int getIsRate2() {
		return isRate2;
	}

	public void setIsRate2(int isRate2) {
		this.isRate2 = isRate2;
	}

	public int getIsToco() {
		return isToco;
	}

	public void setIsToco(int isToco) {
		this.isToco = isToco;
	}

	public int getIsAfm() {
		return isAfm;
	}

	public void setIsAfm(int isAfm) {
		this.isAfm = isAfm;
	}
}
