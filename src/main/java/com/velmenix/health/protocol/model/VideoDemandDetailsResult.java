/*
 * Holds the parsed details of one video. A single data object carries scoring, pricing, doctor and
 * hospital fields, plus a list of departments and a list of series sections, and each section has
 * its own list of attachments. Every field is a String or a List annotated with PropertyField,
 * whose name gives the JSON key. On object and list fields, nestedClass matches the type each
 * nested element is declared as. Counts, scores and prices stay as text, so callers must parse
 * them before doing any arithmetic.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class VideoDemandDetailsResult extends ResultInfo {

	/**
	 * Public and a single object with no getter, so readers take it directly; compare
	 * VideoForMeResult, where data is a private list.
	 */
	@PropertyField(name = "data",negligible = true,nestedClass = VideoDetailsInfo.class)
	public VideoDetailsInfo data;

	/**
	 * Nested type for the details payload; like every nested class in these files it implements
	 * ISubBean.
	 */
	public static class VideoDetailsInfo implements ISubBean{

		@PropertyField(name = "averageScore",negligible = true)
		public String averageScore;//平均分
		@PropertyField(name = "buyTimes",negligible = true)
		public String buyTimes;//购买数
		@PropertyField(name = "readTimes",negligible = true)
		public String readTimes;//阅读数
		@PropertyField(name = "catagoryId",negligible = true)
		public String catagoryId;//目录ID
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
		@PropertyField(name = "doctorName",negligible = true)
		public String doctorName;//医生名称
		@PropertyField(name = "doctorGood",negligible = true)
		public String doctorGood;//医生擅长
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
		@PropertyField(name = "collected",negligible = true)
		public String collected;//是否收藏
		/**
		 * Kept as a String, so compare against "0" and "1" as text, not as numbers.
		 */
		@PropertyField(name = "isBought",negligible = true)
		public String isBought;//已购买：0,未购买：1
		@PropertyField(name = "payType",negligible = true)
		public String payType;//支付方式
		@PropertyField(name = "id",negligible = true)
		public String id;//微视频ID
		@PropertyField(name = "videoSource",negligible = true)
		public String videoSource;//视频来源
		@PropertyField(name = "integral",negligible = true)
		public String integral;//积分
		@PropertyField(name = "rmb",negligible = true)
		public String rmb;//价格
		@PropertyField(name = "introduce",negligible = true)
		public String introduce;//介绍
		/**
		 * Each department is wrapped in its own object with one name field, so a doctor with
		 * several departments yields several entries.
		 */
		@PropertyField(name = "doctorDepartments",negligible = true,nestedClass = DoctorDepartments.class)
		public List<DoctorDepartments> doctorDepartments;
		/**
		 * The list keeps whatever order the JSON has. Each entry's sort is text, so ordering by it
		 * needs a numeric parse: as strings, "10" sorts before "9".
		 */
		@PropertyField(name = "series",negligible = true,nestedClass = Series.class)
		public List<Series> series;

	}

	/**
	 * This class is distinct from the same-named classes in the other result types; their fields
	 * match, but they cannot be swapped for one another.
	 */
	public static class DoctorDepartments implements ISubBean{
		@PropertyField(name = "departmentName",negligible = true)
		public String departmentName;//科室
	}

	public static class Series implements ISubBean{
		@PropertyField(name = "sort",negligible = true)
		public String sort;//排序或第几小节
		@PropertyField(name = "seriesSubject",negligible = true)
		public String seriesSubject;//小节名称
		@PropertyField(name = "videoUrl",negligible = true)
		public String videoUrl;//视频地址
		@PropertyField(name = "notes",negligible = true)
		public String notes;//备注
		/**
		 * Attachments hang off a section, not off the video as a whole.
		 */
		@PropertyField(name = "atts",negligible = true,nestedClass = Atts.class)
		public List<Atts> atts;
	}

	public static class Atts implements ISubBean{
		@PropertyField(name = "attId",negligible = true)
		public String attId;
		@PropertyField(name = "attFileName",negligible = true)
		public String attFileName;
		@PropertyField(name = "attUrl",negligible = true)
		public String attUrl;
		
	}
}
