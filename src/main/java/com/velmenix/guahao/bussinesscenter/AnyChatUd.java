/*
 * Serializable bean that links a user and a doctor: the interrogation id, both names, both chat
 * ids, a dhType value, a UserInterrogation and a oneKey value, each set and read through plain
 * accessors.
 */
package com.velmenix.guahao.bussinesscenter;

import com.velmenix.guahao.beans.UserInterrogation;

import java.io.Serializable;

public class AnyChatUd implements Serializable{

	private int userinterrogationId;
	// 用户姓名
	private String userName;
	// 医生姓名
	private String doctorName;
	// 用户的anyChatId
	private int userAnychatId;
	// 医生的anyChatId
	private int doctorAnychatId;

	private int dhType;

	/**
	 * Serializing this bean also serializes uig, so UserInterrogation must be Serializable or
	 * writing fails with NotSerializableException. setUig stores the given reference, not a copy.
	 */
	private UserInterrogation uig;

	/**
	 * Stays 0 unless setOneKey is called.
	 */
	private int oneKey = 0;

	public UserInterrogation getUig() {
		return uig;
	}

	public void setUig(UserInterrogation uig) {
		this.uig = uig;
	}

	public int getOneKey() {
		return oneKey;
	}

	public void setOneKey(int oneKey) {
		this.oneKey = oneKey;
	}

	public int getUserinterrogationId() {
		return userinterrogationId;
	}

	public void setUserinterrogationId(int userinterrogationId) {
		this.userinterrogationId = userinterrogationId;
	}

	public int getDhType() {
		return dhType;
	}

	public void setDhType(int dhType) {
		this.dhType = dhType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public int getUserAnychatId() {
		return userAnychatId;
	}

	public void setUserAnychatId(int userAnychatId) {
		this.userAnychatId = userAnychatId;
	}

	public int getDoctorAnychatId() {
		return doctorAnychatId;
	}

	public void setDoctorAnychatId(int doctorAnychatId) {
		this.doctorAnychatId = doctorAnychatId;
	}
}
