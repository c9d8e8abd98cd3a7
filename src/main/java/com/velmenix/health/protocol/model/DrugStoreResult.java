/*
 * Result whose data is a list of DrugStoreData entries, each with a store id, name, address,
 * distance, coordinates and phone, all as strings.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class DrugStoreResult extends ResultInfo {

	public List<DrugStoreResult.DrugStoreData> data;

	/**
	 * Inner (non-static) class, so creating one directly needs an outer DrugStoreResult instance.
	 */
	public class DrugStoreData {
		public String address;
		public String distance;
		public String drugstoreId;
		public String drugstoreName;
		public String latitude;
		public String longitude;
		public String mobile;
	}
}
