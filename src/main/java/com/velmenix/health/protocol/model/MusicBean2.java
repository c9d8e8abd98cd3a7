/*
 * Plain public-field model of one music entry with no annotations or methods, nesting two
 * eight-field types that share the same field names.
 */
package com.velmenix.health.protocol.model;

public class MusicBean2 {
	public String   addr;
	public AddrObject   addrObject;
	public Attachment  attachment;
	public String   categoryId;
	public String crateDate;
	public String   hot;
	public String   id;
	public String   logo;
	public String   name;
	public String   pregnancyMonth;
	public String   str1;
	public String   str2;
	public String  top;
	
	/**
	 * A non-static inner class, so creating one in code needs an enclosing MusicBean2 instance;
	 * Attachment has this same shape.
	 */
	public class AddrObject {
		public String attachmentId;
		public String attachmentType;
		public String fileName;
		public String fileSize;
		public String fileSuffix;
		public String miniImageUrl;
		public String saveAddr;
		public String webAddr;
		
	}
	
	public class Attachment {
		public String attachmentId;
		public String attachmentType;
		public String fileName;
		public String fileSize;
		public String fileSuffix;
		public String miniImageUrl;
		public String saveAddr;
		public String webAddr;
		
	}
}
