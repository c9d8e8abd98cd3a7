/*
 * Extends ResultInfo with one DataInfo that holds photo, link and description strings.
 */
package com.velmenix.health.bean;

import com.velmenix.health.protocol.model.ResultInfo;

public class HomeNetworkInquiryBean extends ResultInfo{

	public DataInfo data;
	
	public class DataInfo{
		public String photo;
		public String link;
		public String description;
	}

}
