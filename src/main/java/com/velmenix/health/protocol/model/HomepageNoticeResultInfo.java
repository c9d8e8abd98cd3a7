/*
 * Nests a subject, a finished count and a list of NoticeItemData under the "data" key. Each item
 * has an id, a selected string and text, and isSelected turns the selected string into a boolean.
 * The toString methods chain from result to data to each item.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class HomepageNoticeResultInfo extends ResultInfo {
	/**
	 * Marked negligible with HomepageNoticeData as its nested type; the getter returns null until
	 * it is filled.
	 */
	@PropertyField(name = "data",negligible = true, nestedClass = HomepageNoticeData.class)
	HomepageNoticeData HomepageNoticeData ;
    public HomepageNoticeData getHomepageNoticeData() {
  	  	return HomepageNoticeData;
    }
   @Override
   public String toString() {
		return "HomepageNoticeResultInfo [HomepageNoticeData=" + HomepageNoticeData + "]";
   }
  public static class HomepageNoticeData implements ISubBean{
   @PropertyField(name = "subject" ,negligible = true )
   String subject;
   /**
    * finishedCount is a string, so comparing it with the item count needs parsing.
    */
   @PropertyField(name = "finishedCount", negligible = true)
   String finishedCount;
   /**
    * The items key fills ListItems, whose element type is named by nestedClass.
    */
   @PropertyField(name = "items",negligible = true, nestedClass = NoticeItemData.class)
   List<NoticeItemData> ListItems;

   @Override
   public String toString() {
		// Printing ListItems calls the list's toString, which in turn calls each item's toString.
		return "HomepageNoticeData [subject=" + subject + ", finishedCount=" + finishedCount + ", ListItems=" + ListItems + "]";
   }
   
   public String getSubject() {
	  return subject;
 }
 public String getFinishedCount() {
	  return finishedCount;
 }
 /**
  * Returns the stored list, not a copy.
  */
 public List<NoticeItemData> getListItems() {
	  return ListItems;
 }

 public static class NoticeItemData implements ISubBean {
	  @PropertyField(name = "eventItemId" ,negligible = true)
	  String eventItemId;
	  /**
	   * The selected state comes in as a string; isSelected interprets it.
	   */
	  @PropertyField(name = "selected", negligible = true )
	  String selected;
	  @PropertyField(name = "itemText", negligible = true )
	  String itemText;
	  
	  public String getEventItemId() {
		  return eventItemId;
	  }
	  public String getSelected() {
		  return selected;
	  }
	  public String getItemText() {
		  return itemText;
	  }

	 @Override
		public String toString() {
			return "ItemData [eventItemId=" + eventItemId + ", selected="
					+ selected + ", itemText=" + itemText + "]";
		}

	/**
	 * Only the exact string "1" counts as selected, so "0", "true", "" and null all return false.
	 * The equals call runs on the constant, so a null value does not throw.
	 */
	public boolean isSelected() {
		return "1".equals(getSelected());
	}
 }
 }

}
