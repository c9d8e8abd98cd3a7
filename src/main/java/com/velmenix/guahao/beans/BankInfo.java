package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * A bank offered in the bank wheel: the key sent to the server and the shown name.
 */
public class BankInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int key;
	private String name;

	/**
	 * Both fields are set only here; there are no setters.
	 */
	public BankInfo(int key, String name) {
		this.key = key;
		this.name = name;
	}

	public int getKey() {
		return key;
	}

	public String getName() {
		return name;
	}
}
