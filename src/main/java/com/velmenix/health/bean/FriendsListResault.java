/*
 * Holds a public list of FriendsListBean entries plus an int countRequest, which defaults to 0.
 */
package com.velmenix.health.bean;

import java.util.List;

public class FriendsListResault {
	public List<FriendsListBean> friends;
	private int countRequest;

	public int getCountRequest() {
		return countRequest;
	}

	public void setCountRequest(int countRequest) {
		this.countRequest = countRequest;
	}

}
