/*
 * Serializable response whose data list holds CardInfo rows, each describing one card holder with
 * string fields and a selection flag.
 */
package com.velmenix.health.protocol.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PartientCardResultInfo extends ResultInfo implements
		java.io.Serializable {

	public ArrayList<CardInfo> data;

	/**
	 * A non-static inner class, so serializing a CardInfo also serializes its enclosing
	 * PartientCardResultInfo through the hidden outer reference.
	 */
	public class CardInfo implements Serializable {

		public String id;
		public String brid;// 就诊卡id
		public String motherId;
		public String patientName;/* 就诊人姓名 */
		public String identity;/* 就诊人身份证号 */
		public String cardNo;/* 就诊卡号 */
		public String gender;/* 0--男，1--女 */
		public String bornDate; /* 就诊人出生年月 */
		public String nation;/* 民族 */
		public String addressId;/* 地址id */
		public String address;/* 地址 */
		public String contactsName;/* 联系人姓名 */
		public String profession;/* 所属医保类型 */
		public String relation;/* 联系人关系 */
		public String phone;/* 联系电话 */
		public String createDate; /* 创建时间（yyyy-MM-dd HH:mm:ss） */
		public String hospitalId;/* 医院编号 */
		public String nationId;/* 所属民族编号 */
		public String medicalCardId;/* 医保卡号 */
		public String ext1;
		public String ext2;
		/**
		 * Starts false on each new row and is the only non-String field.
		 */
		public boolean isSelected = false;

	}

}
