/*
 * Reply for marquee entries: the data key maps to a list of MarqueeData, each with a link, photo,
 * model and placeholder flag read through getters. The list field has the same name as the nested
 * class MarqueeData, which Java allows because fields and types are resolved separately.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class MarqueeResultInfo extends ResultInfo {
	
	@PropertyField(name = "data", negligible = true, nestedClass = MarqueeResultInfo.MarqueeData.class)
	List<MarqueeResultInfo.MarqueeData> MarqueeData;

	public List<MarqueeResultInfo.MarqueeData> getMarqueeData() {
		return MarqueeData;
	}

	public class Link {
		public String link;
	}
	
	public static class MarqueeData implements ISubBean
	{
		@PropertyField(name = "link", negligible = true)
		String link;
		@PropertyField(name = "photo", negligible = true)
		String photo;
		@PropertyField(name = "model", negligible = true)
		String model;
		
		/**
		 * token 7 is set on this boolean field.
		 */
		@PropertyField(name = "placeholder", token = 7,negligible = true)
		boolean placeholder;
		
		public String getLink() {
			return link;
		}
		public String getPhoto() {
			return photo;
		}
		
		public String getModel() {
			return model;
		}
		public boolean getPlaceholder(){
			return placeholder;
		}
		/**
		 * Shows only link and photo; model and placeholder are left out.
		 */
		@Override
		public String toString() {
			return "Data [link=" + link + ", photo=" + photo + "]";
		}
		
	}
}
