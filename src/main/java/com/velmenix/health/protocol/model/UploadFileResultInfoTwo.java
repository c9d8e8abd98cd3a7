/*
 * Holds an upload response: a list of per-file entries under data, plus a separate top-level url.
 * The fields of each entry are package-private and reached only through its getters.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class UploadFileResultInfoTwo extends ResultInfo {

	/**
	 * Annotated with nestedClass UploadResponseData but typed as a List, as in
	 * SearchCircleDetailResult; the getter returns this list itself.
	 */
	@PropertyField(name = "data", nestedClass = UploadResponseData.class, negligible = true)
	private List<UploadResponseData> datas;
	
	/**
	 * This is separate from the url field of each entry; getUrl here reads only this top-level
	 * value.
	 */
	@PropertyField(name = "url", negligible = true)
	public String url;

	public List<UploadResponseData> getUploadResponseData() {
		return datas;
	}
	
	public String getUrl() {
		return url;
	}

	public static class UploadResponseData implements ISubBean {
		@PropertyField(name = "attachmentId", negligible = true)
		String attachmentId;

		@PropertyField(name = "attachmentName", negligible = true)
		String attachmentName;

		@PropertyField(name = "attachmentType", negligible = true)
		String attachmentType;

		@PropertyField(name = "miniUrl", negligible = true)
		String miniUrl;

		@PropertyField(name = "url", negligible = true)
		String url;

		@Override
		public String toString() {
			return "UploadResponseData [attachmentId=" + attachmentId + ", attachmentName=" + attachmentName + ", attachmentType=" + attachmentType + ", miniUrl=" + miniUrl + ", url=" + url + "]";
		}

		/**
		 * Returns the same attachmentId as getAttachmentId, so both names read one field.
		 */
		public String getPhotoId() {
			return attachmentId;
		}

		public String getAttachmentId() {
			return attachmentId;
		}

		public String getAttachmentName() {
			return attachmentName;
		}

		public String getAttachmentType() {
			return attachmentType;
		}

		public String getMiniUrl() {
			return miniUrl;
		}

		public String getUrl() {
			return url;
		}
	}
}
