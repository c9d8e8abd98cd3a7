/*
 * Holds a paged search response. The data field wraps one MuscleAndStoreSearchData page, whose
 * list holds MuscleAndStoreSearchInfo entries. Parameters carries categoryId and pageSize as
 * strings. Each field carries a PropertyField annotation naming its key, and nestedClass names the
 * type used for the data object and for each list element. Callers read the result, then data,
 * then getLists, then the public fields of each entry.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class MuscleAndStoreSearchResult extends ResultInfo{
	/**
	 * The nestedClass value names the same type as the field, so the two should change together.
	 */
	@PropertyField(name = "data",negligible = true,nestedClass = MuscleAndStoreSearchData.class)
	MuscleAndStoreSearchData data;

	public MuscleAndStoreSearchData getData() {
		return data;
	}

	public void setData(MuscleAndStoreSearchData data) {
		this.data = data;
	}
	/**
	 * One search hit, read through public fields with no accessors. extent is the only numeric
	 * field, a long; every other field, id and hot included, is a string.
	 */
	public static class MuscleAndStoreSearchInfo implements ISubBean {
		@PropertyField(name = "categoryName",negligible = true)
		public String categoryName;
		@PropertyField(name = "extent",negligible = true)
		public long extent;
		@PropertyField(name = "hot",negligible = true)
		public String hot;
		@PropertyField(name = "id",negligible = true)
		public String id;
		@PropertyField(name = "logo" ,negligible = true)
		public String logo;
		@PropertyField(name = "name",negligible = true)
		public String name;
		@PropertyField(name = "type",negligible = true)
		public String type;
		@PropertyField(name = "webAddr",negligible = true)
		public String webAddr;
	}
	
	/**
	 * Two search inputs kept as strings, so a page size of 20 is held as "20" rather than as an
	 * int.
	 */
	public static class Parameters implements ISubBean {
		@PropertyField(name = "categoryId",negligible = true)
		String categoryId;
		@PropertyField(name = "pageSize",negligible = true)
		String pageSize;

		public String getCategoryId() {
			return categoryId;
		}

		public void setCategoryId(String categoryId) {
			this.categoryId = categoryId;
		}

		public String getPageSize() {
			return pageSize;
		}

		public void setPageSize(String pageSize) {
			this.pageSize = pageSize;
		}
	}
	
	/**
	 * Page metadata is held as strings, not ints, so callers parse pageNo or totalPages before
	 * doing arithmetic with them.
	 */
	public static class MuscleAndStoreSearchData implements ISubBean {
		@PropertyField(name = "bottomPageNo",negligible = true)
		String bottomPageNo ;
		@PropertyField(name = "currentResult",negligible = true)
		String currentResult ;
		/**
		 * The key is "list" while the field and its accessors use lists; renaming the field leaves
		 * the key unchanged.
		 */
		@PropertyField(name = "list",negligible = true,nestedClass = MuscleAndStoreSearchInfo.class)
		List<MuscleAndStoreSearchInfo> lists ;
		@PropertyField(name = "nextPageNo",negligible = true)
		String nextPageNo ;
		@PropertyField(name = "pageNo",negligible = true)
		String pageNo ;
		@PropertyField(name = "pageSize",negligible = true)
		String pageSize ;
		@PropertyField(name = "previousPageNo",negligible = true)
		String previousPageNo ;
		@PropertyField(name = "totalPages",negligible = true)
		String totalPages ;
		@PropertyField(name = "totalResults",negligible = true)
		String totalResults ;
		
		public String getPageNo() {
			return pageNo;
		}
		public void setPageNo(String pageNo) {
			this.pageNo = pageNo;
		}
		public String getPageSize() {
			return pageSize;
		}
		public void setPageSize(String pageSize) {
			this.pageSize = pageSize;
		}
		public String getCurrentResult() {
			return currentResult;
		}
		public void setCurrentResult(String currentResult) {
			this.currentResult = currentResult;
		}
		public String getTotalPages() {
			return totalPages;
		}
		public void setTotalPages(String totalPages) {
			this.totalPages = totalPages;
		}
		public String getTotalResults() {
			return totalResults;
		}
		public void setTotalResults(String totalResults) {
			this.totalResults = totalResults;
		}
		/**
		 * Returns the held reference, not a copy, so it is null when never set and edits through
		 * it reach this object.
		 */
		public List<MuscleAndStoreSearchInfo> getLists() {
			return lists;
		}
		public void setLists(List<MuscleAndStoreSearchInfo> lists) {
			this.lists = lists;
		}
		public String getNextPageNo() {
			return nextPageNo;
		}
		public void setNextPageNo(String nextPageNo) {
			this.nextPageNo = nextPageNo;
		}
		public String getPreviousPageNo() {
			return previousPageNo;
		}
		public void setPreviousPageNo(String previousPageNo) {
			this.previousPageNo = previousPageNo;
		}
		public String getBottomPageNo() {
			return bottomPageNo;
		}
		public void setBottomPageNo(String bottomPageNo) {
			this.bottomPageNo = bottomPageNo;
		}
		
	}
}
