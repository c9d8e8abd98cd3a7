/*
 * Same shape as DrugStoreResult except that data is a single String; no field here refers to the
 * nested DrugStoreData, which adds medicineId.
 */
package com.velmenix.health.protocol.model;

public class DrugStoreResult2 extends ResultInfo {

	public String data;

	public class DrugStoreData {
		public String address;
		public String distance;
		public String drugstoreId;
		public String drugstoreName;
		public String latitude;
		public String longitude;
		public String mobile;
		public String medicineId;
	}
}
