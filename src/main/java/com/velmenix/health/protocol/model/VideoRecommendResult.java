/*
 * Holds one page of recommended videos. Data wraps the paging counters (page size, page number,
 * total results, total pages, current result) together with the list of videos on that page. Each
 * video has the shared scoring, doctor and price fields plus a duration and a department list. The
 * paging values are Strings, so telling whether another page exists means parsing them: pageNo "2"
 * with totalPages "3" leaves one more page.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class VideoRecommendResult extends ResultInfo {

	 /**
	  * Public single object with no getter, read directly by callers.
	  */
	 @PropertyField(name = "data",negligible = true,nestedClass = VideoInfoResult.class)
	 public VideoInfoResult data;

	public static class VideoInfoResult implements ISubBean{

		@PropertyField(name = "pageSize",negligible = true)
		public String  pageSize;
		@PropertyField(name = "pageNo",negligible = true)
		public String  pageNo;
		@PropertyField(name = "totalResults",negligible = true)
		public String  totalResults;
		@PropertyField(name = "totalPages",negligible = true)
		public String  totalPages;
		@PropertyField(name = "currentResult",negligible = true)
		public String  currentResult;
		/**
		 * Holds only the current page's videos.
		 */
		@PropertyField(name = "list",negligible = true,nestedClass = VideoInfo.class)
		public List<VideoInfo> list;
	}

	/**
	 * This department type belongs to this class alone and is not shared with the other result
	 * classes.
	 */
	public static class DoctorDepartments implements ISubBean{
		@PropertyField(name = "departmentName",negligible = true)
		public String departmentName;
	}

	public static class VideoInfo implements ISubBean{
		@PropertyField(name = "readTimes",negligible = true)
		public String readTimes;//阅读数
		@PropertyField(name = "averageScore",negligible = true)
		public String averageScore;//平均分
		@PropertyField(name = "catagoryId",negligible = true)
		public String catagoryId;//目录ID
		@PropertyField(name = "buyTimes",negligible = true)
		public String buyTimes;//购买数
		@PropertyField(name = "catagoryName",negligible = true)
		public String catagoryName;//分类
		@PropertyField(name = "logo",negligible = true)
		public String logo;//微视频封面
		@PropertyField(name = "miniLogo",negligible = true)
		public String miniLogo;//小图标
		@PropertyField(name = "subject",negligible = true)
		public String subject;//主题
		@PropertyField(name = "doctorId",negligible = true)
		public String doctorId;//医生ID
		@PropertyField(name = "id",negligible = true)
		public String id;//微视频ID
		@PropertyField(name = "videoSource",negligible = true)
		public String videoSource;//视频来源
		@PropertyField(name = "doctorGood",negligible = true)
		public String doctorGood;//医生擅长
		@PropertyField(name = "doctorName",negligible = true)
		public String doctorName;//医生名称
		@PropertyField(name = "doctorPosition",negligible = true)
		public String doctorPosition;//主任
		@PropertyField(name = "doctorAvatarUrl",negligible = true)
		public String doctorAvatarUrl;//头像
		@PropertyField(name = "doctorDescription",negligible = true)
		public String doctorDescription;//医生个人描述
		@PropertyField(name = "hospitalName",negligible = true)
		public String hospitalName;//医院
		@PropertyField(name = "recommend",negligible = true)
		public String recommend;//推荐数
		@PropertyField(name = "isBought",negligible = true)
		public String isBought;//已购买：0,未购买：1
		@PropertyField(name = "payType",negligible = true)
		public String payType;//支付方式
		@PropertyField(name = "integral",negligible = true)
		public String integral;//积分
		@PropertyField(name = "rmb",negligible = true)
		public String rmb;//价格
		/**
		 * The JSON key is str1 while the field is timeLong. Keep the annotation name unchanged if
		 * the field is renamed, or a search by field name will not find the key.
		 */
		@PropertyField(name = "str1",negligible = true)
		public String timeLong;//视频时长
		@PropertyField(name = "doctorDepartments",negligible = true,nestedClass = DoctorDepartments.class)
		public List<DoctorDepartments> doctorDepartments;
	}
}
