/*
 * Response whose data holds five groups, each an id, a value and a list of PersonalDetail entries:
 * ah, ph, fh, habit and pmh.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class PersonalDetailInfoResult extends ResultInfo{
	public PersonalDetailInfo data;
	public class PersonalDetailInfo{
		public String  ahId;
		public String  ahValue;
		public List<PersonalDetail> ah; 
		public String  phId;
		public String  phValue;
		public List<PersonalDetail> ph; 
		public String  fhId;
		public String  fhValue;
		public List<PersonalDetail> fh; 
		public String  habitId;
		public String  habitValue;
		public List<PersonalDetail> habit; 
		public String  pmhId;
		public String  pmhValue;
		public List<PersonalDetail> pmh; 
		
	}
	
	/**
	 * Has the same seven string fields as PersonalInfoResult.PersonalData, which adds only an
	 * isSelected flag.
	 */
	public class PersonalDetail{
		public String formatCode;
		public String id;
		public String levelIndex;
		public String levelSeq;
		public String name;
		public String parentId;
		public String createDate;
	}
	
	
}
