/*
 * Response whose data list holds PersonalData rows, each with seven strings and an isSelected flag
 * that starts false.
 */
package com.velmenix.health.protocol.model;

import java.util.ArrayList;

public class PersonalInfoResult extends ResultInfo {

	public ArrayList<PersonalData> data;

	public class PersonalData {
		public String formatCode;
		public String id;
		public String levelIndex;
		public String levelSeq;
		public String name;
		public String parentId;
		public String createDate;
		public boolean isSelected = false;

	}

}
