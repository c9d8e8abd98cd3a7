/*
 * Holds one symptom: its name, cause, diagnosis, image and text strings, the Part it belongs to,
 * and a list of related Illness objects, all through plain accessors.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Symptom implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 症状名称
	 */
	private String syName;
	
	/**
	 * 部分症状原因
	 */
	private String syCauseTxt;
	
	/**
	 * 症状诊断
	 */
	private String syDiagnosisTxt;
	
	/**
	 * 症状照片
	 */
	private String syImg;
	
	/**
	 * 症状文本
	 */
	private String syTxt;
	
	/**
	 * 所属部位
	 */
	private Part part;
	
	/**
	 * 症状所属疾病分类 illness对象集合
	 * 一对多
	 */
	private List<Illness> illnessList = new ArrayList<Illness>();

	public String getSyName() {
		return syName;
	}

	public void setSyName(String syName) {
		this.syName = syName;
	}

	public String getSyCauseTxt() {
		return syCauseTxt;
	}

	public void setSyCauseTxt(String syCauseTxt) {
		this.syCauseTxt = syCauseTxt;
	}

	public String getSyDiagnosisTxt() {
		return syDiagnosisTxt;
	}

	public void setSyDiagnosisTxt(String syDiagnosisTxt) {
		this.syDiagnosisTxt = syDiagnosisTxt;
	}

	public String getSyImg() {
		return syImg;
	}

	public void setSyImg(String syImg) {
		this.syImg = syImg;
	}

	public String getSyTxt() {
		return syTxt;
	}

	public void setSyTxt(String syTxt) {
		this.syTxt = syTxt;
	}

	public Part getPart() {
		return part;
	}

	public void setPart(Part part) {
		this.part = part;
	}

	/**
	 * Returns the live list, so a caller adding to it changes this symptom. The list starts empty
	 * and stays non-null unless setIllnessList is given null.
	 */
	public List<Illness> getIllnessList() {
		return illnessList;
	}

	public void setIllnessList(List<Illness> illnessList) {
		this.illnessList = illnessList;
	}
	
	
}
