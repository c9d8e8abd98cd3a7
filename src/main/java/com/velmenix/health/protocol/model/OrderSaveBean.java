/*
 * Order-save response envelope whose data carries the new orderId and orderNum.
 */
package com.velmenix.health.protocol.model;

public class OrderSaveBean {
	public int code;
	public DataEntity data;
	public String msg;
	public String status;
	public int totals;

	public static class DataEntity {
		public String orderId;
		public String orderNum;
	}

	/**
	 * True only for status "200" or "1". A null status gives false because equals is called on the
	 * literal, and code is not checked.
	 */
	public boolean isResponseOk() {
		return "200".equals(status) || "1".equals(status);
	}
}
