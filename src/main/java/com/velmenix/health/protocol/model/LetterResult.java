/*
 * Models a list reply of letters or posts. The data key maps to a list of LetterData, and each
 * LetterData has its own optional list of PictureData. LetterData mixes private fields read
 * through getters with public fields read directly, and getImageTotal turns the string imageTotal
 * into an int. Neither nested class implements Serializable, unlike the detail classes in
 * LetterDetailResult.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class LetterResult extends ResultInfo{
	@PropertyField(name = "data", negligible = true, nestedClass = LetterData.class)
	private List<LetterData> data;
	
	public List<LetterData> getLetterDatas(){
		return data;
	}
	
	/**
	 * The annotations on levelName through readTimes and on supportCount leave out negligible; all
	 * the rest set it true. The key postId feeds id, and posterAvatarUrl feeds headUrl.
	 */
	public static class LetterData implements ISubBean{
		@PropertyField(name = "levelName")
		private String levelName;
		@PropertyField(name = "commentCount",token = 1)
		private int commentCount;
		@PropertyField(name = "content")
		private String content;
		@PropertyField(name = "postId")
		private String id;
		@PropertyField(name = "postSubject")
		private String subject;
		@PropertyField(name = "posterId")
		private String posterId;
		@PropertyField(name = "posterName")
		private String posterName;
		@PropertyField(name = "postingDate")
		private String postingDate;
		@PropertyField(name = "readTimes")
		private String readTimes;
		@PropertyField(name = "posterAvatarUrl",negligible = true)
		private String headUrl;
		@PropertyField(name = "imageTotal", negligible = true)
		private String imageTotal;
		@PropertyField(name = "images",nestedClass = PictureData.class, negligible = true)
		public List<PictureData> images;
		/**
		 * Parses imageTotal again on each call. It returns 0 when the value is null or not a whole
		 * number, because Integer.parseInt then throws and the catch only prints the stack trace.
		 * For example "3" gives 3, while "3.0" or null gives 0.
		 */
		public int getImageTotal() {
			int imgTotal = 0;
			try
			{
				imgTotal = Integer.parseInt(imageTotal);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			return imgTotal;
		}
		@PropertyField(name = "snsId", negligible = true)
		public String snsId;
		@PropertyField(name = "snsName", negligible = true)
		public String snsName;
		@PropertyField(name = "gestationalAge", negligible = true)
		public String gestationalAge;
		@PropertyField(name = "tag1", negligible = true)
		public String tag1;
		@PropertyField(name = "newPost", negligible = true)
		public String newPost;
		@PropertyField(name = "hotPost", negligible = true)
		public String hotPost;
		/**
		 * token 1 is used on the int fields commentCount and supportCount, and token 7 on the
		 * boolean essence.
		 */
		@PropertyField(name = "supportCount", token =1)
		public int supportCount;
		@PropertyField(name = "essence", token = 7,negligible = true)
		public boolean essence;
		@PropertyField(name = "commended",negligible = true)
		public String commended;
		
		public int getCommentCount() {
			return commentCount;
		}

		public String getLevelName() {
			return levelName;
		}

		public String getContent() {
			return content;
		}

		public String getId() {
			return id;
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

		public String getHeadUrl() {
			return headUrl;
		}

		/**
		 * Lists every private field except imageTotal; images and all the public fields are left
		 * out.
		 */
		@Override
		public String toString() {
			return "LetterData [commentCount=" + commentCount + ", content=" + content + ", levelName=" + levelName + ",id=" + id + ", subject=" + subject + ", posterId=" + posterId + ", posterName=" + posterName + ", postingDate=" + postingDate + ", readTimes=" + readTimes + ", headUrl=" + headUrl + "]";
		}
		
	}
	
	/**
	 * All fields are public and read directly, and each annotation sets negligible.
	 */
	public static class PictureData implements ISubBean
	{
		@PropertyField(name = "imageUrl", negligible = true)
		public String imageUrl;
		@PropertyField(name = "imageName", negligible = true)
		public String imageName;
		@PropertyField(name = "miniImageUrl", negligible = true)
		public String miniImageUrl;
	}
}
