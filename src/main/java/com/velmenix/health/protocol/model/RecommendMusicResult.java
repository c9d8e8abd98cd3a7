/*
 * Holds a result whose data object is one music entry, and can also build that entry from a stored
 * PlayListItem. Every field of RecommendMusicData is a string, so numeric values from the item are
 * turned into text on the way in.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;
import com.velmenix.health.db.PlayListItem;

public class RecommendMusicResult extends ResultInfo {

	/**
	 * Returns the nested entry as held, which is null until something assigns it.
	 */
	public RecommendMusicData getmRecommendMusicData() {
		return mRecommendMusicData;
	}

	@PropertyField(name = "data", nestedClass = RecommendMusicData.class, negligible = true)
	RecommendMusicData mRecommendMusicData;

	public static class RecommendMusicData implements ISubBean {
		@PropertyField(name = "webAddr", negligible = true)
		//音频的ＰｕＬＬ地址
		public String webAddr;

		@PropertyField(name = "id", negligible = true)
		public String id;

		@PropertyField(name = "hot", negligible = true)
		public String hot;

		@PropertyField(name = "categoryName", negligible = true)
		public String categoryName;

		@PropertyField(name = "logo", negligible = true)
		public String logo;

		@PropertyField(name = "name", negligible = true)
		public String name;

		@PropertyField(name = "extent", negligible = true)
		public String extent;

		@PropertyField(name = "type", negligible = true)
		public String type;

		/**
		 * Fills the entity passed in, or a new instance when it is null, overwriting all eight
		 * fields; item must not be null. Duration and type are appended to an empty string, so a
		 * duration of 180 becomes "180".
		 */
		public static RecommendMusicData playListItemToRecommendMusicData(PlayListItem item, RecommendMusicData entity) {
			if (entity == null)
				entity = new RecommendMusicData();
			entity.webAddr = item.getWebAddr();
			entity.id = item.getServerID();
			entity.hot = item.getHot();
			entity.categoryName = item.getCategoryName();
			entity.logo = item.getLogo();
			entity.name = item.getName();
			entity.extent = item.getDuration() + "";
			entity.type = item.getType() + "";

			return entity;
		}
	}
}
