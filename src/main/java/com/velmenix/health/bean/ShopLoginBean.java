/*
 * Holds an int code, a message and a Data with an access token and a cookie key and value.
 */
package com.velmenix.health.bean;

public class ShopLoginBean {

	public int code;
	public String msg;
	public Data data;


	public static class Data {
		public String access_token;
		public String cookie_key;
		public String cookie_value;
	}
}
