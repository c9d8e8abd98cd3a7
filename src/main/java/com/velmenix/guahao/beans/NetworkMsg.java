/*
 * Groups three NetworkNumSource entries, for morning, afternoon and evening, into one serializable
 * unit; each starts as an empty NetworkNumSource, so the getters return a non-null object unless a
 * setter stores null.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 网络问诊信息
 */
public class NetworkMsg implements Serializable {
	/**
	 * Each slot is a separate instance, so filling one leaves the other two untouched.
	 */
	private NetworkNumSource morningleavenumAll=new NetworkNumSource();//上午挂号信息
	private NetworkNumSource afternoonleavenumAll=new NetworkNumSource();//下午挂号信息
	private NetworkNumSource eveningleavenumAll=new NetworkNumSource();//晚上挂号信息
	public NetworkNumSource getMorningleavenumAll() {
		return morningleavenumAll;
	}
	public void setMorningleavenumAll(NetworkNumSource morningleavenumAll) {
		this.morningleavenumAll = morningleavenumAll;
	}
	public NetworkNumSource getAfternoonleavenumAll() {
		return afternoonleavenumAll;
	}
	public void setAfternoonleavenumAll(NetworkNumSource afternoonleavenumAll) {
		this.afternoonleavenumAll = afternoonleavenumAll;
	}
	public NetworkNumSource getEveningleavenumAll() {
		return eveningleavenumAll;
	}
	public void setEveningleavenumAll(NetworkNumSource eveningleavenumAll) {
		this.eveningleavenumAll = eveningleavenumAll;
	}

}
