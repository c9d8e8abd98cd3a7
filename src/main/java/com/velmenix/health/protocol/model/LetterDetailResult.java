/*
 * Models the reply for a single letter or post. It is a ResultInfo whose annotated data field
 * holds one LetterDetailData, and that in turn holds a list of ImageData. Each field's
 * PropertyField name gives the key it is bound to, and nestedClass names the class used for object
 * or list values. All three classes implement Serializable with fixed serialVersionUID values, so
 * the whole object graph can be serialized together.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.io.Serializable;
import java.util.List;

public class LetterDetailResult extends ResultInfo implements Serializable{
    private static final long serialVersionUID = -4049345605337898732L;
	/**
	 * Bound to the data key as one object, where LetterResult binds the same key to a list; the
	 * getter is getLetterDetailData, not getData.
	 */
	@PropertyField(name = "data", negligible = true, nestedClass = LetterDetailResult.LetterDetailData.class)
	private LetterDetailData data;
	
	public LetterDetailData getLetterDetailData() {
		return data;
	}
	
	/**
	 * Fields are package-private and read through getters, except snsId and supportCount, which
	 * are public and have no getters.
	 */
	public static class LetterDetailData implements ISubBean,Serializable{
        private static final long serialVersionUID = 6386287804521307221L;
        @PropertyField(name = "levelName",negligible = true)
		String levelName;
		/**
		 * token 1 is set here and on supportCount, the int fields, and token 7 on the boolean
		 * collected. Several keys differ from the field names: postId feeds letterId, postSubject
		 * feeds subject and posterAvatarUrl feeds photoUrl.
		 */
		@PropertyField(name = "commentCount",token =1,negligible = true)
		int commentCount;
		@PropertyField(name = "content",negligible = true)
		String content;
		@PropertyField(name = "postId",negligible = true)
		String letterId;
		@PropertyField(name = "postSubject",negligible = true)
		String subject;
		@PropertyField(name = "posterId",negligible = true)
		String posterId;
		@PropertyField(name = "posterName",negligible = true)
		String posterName;
		@PropertyField(name = "postingDate",negligible = true)
		String postingDate;
		@PropertyField(name = "readTimes",negligible = true)
		String readTimes;
		@PropertyField(name = "posterAvatarUrl",negligible = true)
		String photoUrl;
		@PropertyField(name = "gestationalAge",negligible = true)
		String gestationalAge;
		@PropertyField(name = "snsId",negligible = true)
		public String snsId;
		@PropertyField(name = "supportCount",token =1,negligible = true)
		public int supportCount;
		@PropertyField(name = "collected",token = 7,negligible = true)
		boolean collected;
		/**
		 * Each element of the images list is read as an ImageData.
		 */
		@PropertyField(name = "images",negligible = true,nestedClass = ImageData.class)
		List<ImageData> imageData;
		public String getPhotoUrl() {
			return photoUrl;
		}
		public boolean isCollected() {
			return collected;
		}
		public int getCommentCount() {
			return commentCount;
		}
		public String getContent() {
			return content;
		}
		public List<ImageData> getImageData() {
			return imageData;
		}
		public String getLetterId() {
			return letterId;
		}
		public String getSubject() {
			return subject;
		}
		public String getPosterId() {
			return posterId;
		}
		public String getPosterName() {
			return posterName;
		}
		public String getPostingDate() {
			return postingDate;
		}
		public String getReadTimes() {
			return readTimes;
		}
		public String getGestationalAge() {
			return gestationalAge;
		}
		public String getlevelName() {
			return levelName;
		}
	}
	
	/**
	 * Unlike every other annotation in this file, the two here leave out negligible.
	 */
	public static class ImageData implements ISubBean,Serializable{
		private static final long serialVersionUID = -3343000896986620813L;
		@PropertyField(name = "imageName")
		String imageName;
		@PropertyField(name = "imageUrl")
		String imageUrl;
		@Override
		public String toString() {
			return "ImageData [imageName=" + imageName + ", imageUrl=" + imageUrl + "]";
		}
		public String getImageName() {
			return imageName;
		}
		public String getImageUrl() {
			return imageUrl;
		}
		
	}
	
}
