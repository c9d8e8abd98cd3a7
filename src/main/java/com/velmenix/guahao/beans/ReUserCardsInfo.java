/*
 * Wraps a list of UserCardsInfo and one single UserCardsInfo; the constructor creates an empty
 * list and a fresh instance, so both getters start non-null.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and any member change
 * alters it.
 */
public class ReUserCardsInfo implements Serializable {
	private List<UserCardsInfo> result1;
	private UserCardsInfo uci;
	
	public ReUserCardsInfo() {
		result1 = new ArrayList<UserCardsInfo>();
		uci = new UserCardsInfo();
	}
	public UserCardsInfo getUci() {
		return uci;
	}
	public void setUci(UserCardsInfo uci) {
		this.uci = uci;
	}
	public List<UserCardsInfo> getResult1() {
		return result1;
	}
	public void setResult1(List<UserCardsInfo> result1) {
		this.result1 = result1;
	}
	

}
