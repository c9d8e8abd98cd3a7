package com.velmenix.health.protocol.model;

import java.util.List;

/**
 * 进入候诊室相关
 */

public class WaitingRoomResultInfo extends ResultInfo {
	/**
	 * This model has no PropertyField annotations, so it depends on whatever parser maps plain
	 * public fields by name.
	 */
	public WaitingRoomData data;

	/**
	 * Declared as an inner class rather than static, so each instance needs an enclosing
	 * WaitingRoomResultInfo to exist.
	 */
	public class WaitingRoomData {
		public String no; // 序号
		public String userId; // 用户ID
		public String yyid; // 预约（图文诊断）ID
		/**
		 * Holds the status code as text: 0 unpaid, 1 paid, 2 refunded, 3 awaiting review, 4
		 * closed.
		 */
		public String status; // 状态
											// (0=未支付、1=已支付、2=退款、3=待评价、4=关闭)
		public String ext2; // 患者信息
		public String gender; // 性别 （男、女），
		public String age; // 年龄
		public String yuyueDate; // 预约日期
		public String dayPart; // 预约时段 （上、下、夜）
		public String illnessDesc; // 病情描述
		public List<IllnessDescImg> illnessDescImg;// 描述图片
		public String userName;// 医生名

	}

	public class IllnessDescImg {
		// 图片
		public String id;
		public String imageId;
		public String sort;// 排序
		public String yyid;// 图文Id
		public ImgObj imgObj;// 图片对象
	}

	public class ImgObj {
		// 图片对象
		public String attachmentId;// 附件ID
		public String attachmentType;// 类型
		public String fileName;// 名称
		public String saveAddr;// 地址
		public String fileSuffix;// 后缀
		public String webAddr;// 网络地址
		public String fileSize;// 文件大小
		public String miniImageUrl;// 小图

	}
}
