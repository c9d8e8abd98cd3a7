/*
 * Wraps a HomepageChangeData of content and photo strings under the "data" key. The outer toString
 * embeds the nested toString.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

/**
 * 妈妈变美对象
 */
public class HomepageChangeResultInfo extends ResultInfo{


      /**
       * The field has the same name as its type and is reached only through the getter.
       */
      @PropertyField(name = "data", negligible = true, nestedClass = HomepageChangeData.class)
      HomepageChangeData HomepageChangeData ;
      /**
       * Returns null when no data entry has been filled in.
       */
      public HomepageChangeData getHomepageChangeData() {
    	  	return HomepageChangeData;
      }
	@Override
		public String toString() {
			return "HomepageGrowResultInfo [HomepageChangeData=" + HomepageChangeData + "]";
		}
	/**
	 * The content and photo fields are package-private and read through the getters below.
	 */
	public static class HomepageChangeData implements ISubBean{
	  @PropertyField(name = "content", negligible = true)
	  String content;
	  @PropertyField(name = "photo", negligible = true)
	  String photo;

	  public String getContent() {
		  return content;
	  }

	  public String getPhoto() {
		  return photo;
	  }
		 @Override
			public String toString() {
				return "HomepageChangeData [content=" + content + ", photo=" + photo + "]";
			}
	}
}
