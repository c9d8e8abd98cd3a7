/*
 * Wraps a HomepageClassesData of content and photo strings under the "data" key. The outer
 * toString includes the nested object's own toString.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class HomepageClassesResultInfo extends ResultInfo{


      /**
       * The field has the same name as its type, and the getter is the only outside access to it.
       */
      @PropertyField(name = "data", negligible = true, nestedClass = HomepageClassesData.class)
      HomepageClassesData HomepageClassesData ;
      /**
       * Returns null until the data field is filled.
       */
      public HomepageClassesData getHomepageClassesData() {
    	  	return HomepageClassesData;
      }
	@Override
		public String toString() {
			return "HomepageClassesResultInfo [HomepageClassesData=" + HomepageClassesData + "]";
		}
	/**
	 * Only string fields, each marked negligible and read through its getter.
	 */
	public static class HomepageClassesData implements ISubBean{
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
				return "HomepageClassesData [content=" + content + ", photo=" + photo + "]";
			}
	}
}
