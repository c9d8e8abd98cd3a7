/*
 * Wraps a HomepageGrowData of content, weight, length and photo under the "data" key. The outer
 * toString prints the nested one, which lists all four values.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

/**
 * 母婴成长信息对象
 */
public class HomepageGrowResultInfo extends ResultInfo{


      /**
       * The field shares its type's name and is reached only through the getter, which gives null
       * until it is filled.
       */
      @PropertyField(name = "data", negligible = true, nestedClass = HomepageGrowData.class)
      HomepageGrowData HomepageGrowData ;
      public HomepageGrowData getHomepageGrowData() {
    	  	return HomepageGrowData;
      }
	@Override
		public String toString() {
			return "HomepageGrowResultInfo [HomepageGrowData=" + HomepageGrowData + "]";
		}
	public static class HomepageGrowData implements ISubBean{
	  @PropertyField(name = "content", negligible = true)
	  String content;
	  /**
	   * Weight and length are kept as strings, so any numeric use needs parsing.
	   */
	  @PropertyField(name = "weight", negligible = true)
	  String weight;
	  @PropertyField(name = "length", negligible = true)
	  String length;
   	  @PropertyField(name = "photo", negligible = true)
   	  String  photo;

	  public String getContent() {
		  return content;
	  }

	  public String getWeight() {
		  return weight;
	  }

	  public String getLength() {
		  return length;
	  }
	  public String getPhoto() {
		  return photo;
	  }

	 @Override
		public String toString() {
			// A null field prints as the text "null" rather than failing.
			return "HomepageGrowData [content=" + content + ", weight="
					+ weight + ", length=" + length + ", photo=" + photo + "]";
		}
	}
}
