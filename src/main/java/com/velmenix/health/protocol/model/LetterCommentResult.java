/*
 * Response model for letter comments: "data" is read as a List of LetterCommentData, each with
 * answerer details, a floor number, an optional quoted RefComment and image lists built from
 * ImageData. Fields are package-private and read through getters, except the public supportCount
 * and RefComment.imageData. The toString methods chain: the result prints its list, which prints
 * each comment, which prints its images. RefComment has no toString of its own, so it prints in
 * Object's default form.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.io.Serializable;
import java.util.List;

public class LetterCommentResult extends ResultInfo {

	/**
	 * Unlike most fields in these models, this annotation has no negligible flag.
	 */
	@PropertyField(name = "data", nestedClass = LetterCommentData.class)
	private List<LetterCommentData> data;

	/**
	 * Returns the list itself, not a copy; it is null until set.
	 */
	public List<LetterCommentData> getLetterCommentDatas() {
		return data;
	}

	@Override
	public String toString() {
		return "LetterCommentResult [data=" + data + "]";
	}

	public static class RefComment implements ISubBean {
		@PropertyField(name = "refPosterName", negligible = true)
		String refPosterName;
		@PropertyField(name = "refContent", negligible = true)
		String refContent;
		/**
		 * Read into an int with token = 1, as are floor and supportCount below.
		 */
		@PropertyField(name = "refFloor", token = 1, negligible = true)
		int refFloor;
		@PropertyField(name = "images", negligible = true, nestedClass = ImageData.class)
		public List<ImageData> imageData;

		public String getRefPosterName() {
			return refPosterName;
		}

		public String getRefContent() {
			return refContent;
		}

		public int getRefFloor() {
			return refFloor;
		}
	}

	public static class ImageData implements ISubBean, Serializable {
		/**
		 * A fixed value keeps the serialized form's version stable; changing it makes earlier
		 * serialized ImageData unreadable.
		 */
		private static final long serialVersionUID = -3343000896986620813L;
		@PropertyField(name = "imageName")
		String imageName;
		@PropertyField(name = "imageUrl")
		String imageUrl;
		@PropertyField(name = "miniImageUrl")
		String miniImageUrl;

		@Override
		public String toString() {
			return "ImageData [imageName=" + imageName + ", imageUrl="
					+ imageUrl + ", miniImageUrl=" + miniImageUrl + "]";
		}

		public static long getSerialversionuid() {
			return serialVersionUID;
		}

		public String getMiniImageUrl() {
			return miniImageUrl;
		}

		public String getImageName() {
			return imageName;
		}

		public String getImageUrl() {
			return imageUrl;
		}

	}

	public static class LetterCommentData implements ISubBean {
		@PropertyField(name = "answerContent")
		String answerContent;
		@PropertyField(name = "levelName")
		String levelName;
		/**
		 * The Java name answerPhotoUrl differs from the key "answererAvatarUrl"; getAnswerPhotoUrl
		 * reads this field.
		 */
		@PropertyField(name = "answererAvatarUrl")
		String answerPhotoUrl;
		@PropertyField(name = "answerDate")
		String answerDate;
		@PropertyField(name = "answererId")
		String answererId;
		@PropertyField(name = "answererName")
		String answererName;
		@PropertyField(name = "commentId")
		String commentId;
		@PropertyField(name = "floor", token = 1)
		int floor;
		/**
		 * Public with no getter, unlike the other fields here.
		 */
		@PropertyField(name = "supportCount", token = 1, negligible = true)
		public int supportCount;
		@PropertyField(name = "refId")
		String refId;
		@PropertyField(name = "refComment", negligible = true, nestedClass = RefComment.class)
		RefComment refComment;
		@PropertyField(name = "images", negligible = true, nestedClass = ImageData.class)
		List<ImageData> imageData;
		@PropertyField(name = "gestationalAge", negligible = true)
		String gestationalAge;

		/**
		 * Leaves out supportCount and gestationalAge; refComment prints in Object's default form.
		 */
		@Override
		public String toString() {
			return "LetterCommentData [answerContent=" + answerContent
					+ ",levelName=" + levelName + " ,answerPhotoUrl="
					+ answerPhotoUrl + ", answerDate=" + answerDate
					+ ", answererId=" + answererId + ", answererName="
					+ answererName + ", commentId=" + commentId + ", floor="
					+ floor + ", refId=" + refId + ", refComment=" + refComment
					+ ", imageData=" + imageData + "]";
		}

		public String getLevelName() {
			return levelName;
		}

		public String getAnswerContent() {
			return answerContent;
		}

		public String getAnswerPhotoUrl() {
			return answerPhotoUrl;
		}

		public String getAnswerDate() {
			return answerDate;
		}

		public String getAnswererId() {
			return answererId;
		}

		public String getAnswererName() {
			return answererName;
		}

		public String getCommentId() {
			return commentId;
		}

		public int getFloor() {
			return floor;
		}

		public String getRefId() {
			return refId;
		}

		public RefComment getRefComment() {
			return refComment;
		}

		/**
		 * Images of this comment only; the quoted comment's images are in RefComment.imageData,
		 * read from the same "images" key inside refComment.
		 */
		public List<ImageData> getImageData() {
			return imageData;
		}

		public String getGestationalAge() {
			return gestationalAge;
		}

	}
}
