/*
 * Response built on BaseResultInfo whose data list holds DataEntity rows of eight strings, prices
 * included.
 */
package com.velmenix.health.protocol.model;

import com.velmenix.health.bean.BaseResultInfo;

import java.util.List;

public class OrderVerify2ListvItem extends BaseResultInfo {
	public List<DataEntity> data;
	
	/**
	 * A non-static inner class, so creating one in code needs an enclosing OrderVerify2ListvItem.
	 */
	public class DataEntity {
		public String id;
		public String description;
		public String price;
		public String renewPrice;
		public String type;
		public String hospitalId;
		public String ext1;
		public String ext2;
	}
}
