/*
 * Holds a user's purchase records. Data is a list of orders, each with status, amount, currency
 * and order number fields, and each order's items list holds the videos bought in it. Every video
 * carries the same scoring, doctor and price fields as the details type plus a type field, and its
 * departments are a list of single-name objects. The list is private and reached through getData,
 * which returns the list itself rather than a copy. All values are kept as Strings.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

/***
 * 会员购买
 *
 */
public class VideoForMeResult extends ResultInfo {

	/**
	 * Stays null when nothing fills it, and getData then returns null.
	 */
	@PropertyField(name = "data", negligible = true, nestedClass = VideoInfo.class)
	private List<VideoInfo> data;
	public List<VideoInfo> getData(){
		return data;
	}
	/**
	 * One order; a single order can list several videos in items.
	 */
	public static class VideoInfo implements ISubBean{
		@PropertyField(name = "status",negligible = true)
		public String status;
		@PropertyField(name = "createDate",negligible = true)
		public String createDate;
		@PropertyField(name = "currency",negligible = true)
		public String currency;
		@PropertyField(name = "orderId",negligible = true)
		public String orderId;
		@PropertyField(name = "amount",negligible = true)
		public String amount;
		@PropertyField(name = "orderNum",negligible = true)
		public String orderNum;
		@PropertyField(name = "module",negligible = true)
		public String module;
		@PropertyField(name = "items",negligible = true,nestedClass = Video.class)
		public List<Video> items;
	}

	/**
	 * Unlike the details type, this one has a type field and no collected, introduce or series
	 * fields.
	 */
	public static class Video implements ISubBean{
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
		@PropertyField(name = "type",negligible = true)
		public String type;//视频类型
		@PropertyField(name = "integral",negligible = true)
		public String integral;//积分
		@PropertyField(name = "rmb",negligible = true)
		public String rmb;//价格
		@PropertyField(name = "doctorDepartments",negligible = true,nestedClass = DoctorDepartments.class)
		public List<DoctorDepartments> doctorDepartments;
	}
	/**
	 * Separate from the DoctorDepartments classes in the other result types, despite the same name
	 * and field.
	 */
	public static class DoctorDepartments implements ISubBean{
		@PropertyField(name = "departmentName",negligible = true)
		public String departmentName;//科室
	}
}
