/*
 * Plain model of one drug, made of public String fields, numeric-looking ones such as specNum and
 * dosage included, plus three nested category objects. The three category classes have the same
 * ten fields. The codes categoryIdOne to categoryIdThree sit beside the medicineCategoryOne to
 * medicineCategoryThree objects, and nothing shown here ties them together, so keeping them
 * consistent falls to whatever fills them. All three category classes are non-static inner
 * classes, so each instance needs an enclosing MedicinePublic.
 */
package com.velmenix.health.protocol.model;

/**
 * 处方药品 
 */
public class MedicinePublic {
	public String approvalNum;   //批准文号
	public String interaction; 		//相互作用
	public String frequencys;  		//用法代码
	public String enterprise;  		//生产企业
	public String categoryIdOne;  //类别编码1
	public String categoryIdTwo; 	//类别编码2
	public String categoryIdThree;//类别编码3
	public String medicinePublicId;  //索引
	public String medicineName;     //药品名称
	public String searchLetter ; 	//查询首字母
	public String normalName; 		//通用名
	public String englishName; 		//英文名
	public String specification; 	//规格
	public String doseUnits;   	//计量单位
	public String dosage; 	 	//用量
	public String unit; 	  	//单位
	public String indications;   	//适应症
	public String storageEnvironment; 	//存储环境
	public String adverseReactions;   //不良反应 
	public String specNum;           //规格系数
	public String specUnit;        //规格单位
	public String pinyin;    // 拼音
	public String usages; 	// 用法
	public String elements ; 	//主要成份
	public String attentions ; 	//注意事项
	public String taboo ; 			//禁忌

	public MedicineCategoryOne medicineCategoryOne;  
	public MedicineCategoryTwo medicineCategoryTwo; 
	/**
	 * Declared with type MedicineCategoryThere, whose fields match the other two category classes.
	 */
	public MedicineCategoryThere medicineCategoryThree;
	
	
	public class MedicineCategoryOne {
		public String categoryId;  //索引
		public String categoryPhotoId;
		public String sort;
		public String formatCode;
		public String createUserId;
		public String createDate;
		public String descriptions; 
		public String categoryName;
		public String levelSeq; 		//水平顺序
		public String levelIndex; 		//水平顺序索引
	}
	
	public class MedicineCategoryTwo {
		public String categoryId;  //索引
		public String categoryPhotoId; 
		public String sort;
		public String formatCode;
		public String createUserId;
		public String createDate;
		public String descriptions; 
		public String categoryName;
		public String levelSeq; 		//水平顺序
		public String levelIndex; 		//水平顺序索引
	}
	
	public class MedicineCategoryThere {
		public String categoryId;  //索引
		public String categoryPhotoId;
		public String sort;
		public String formatCode;
		public String createUserId;
		public String createDate;
		public String descriptions;
		public String categoryName;
		public String levelSeq; 		//水平顺序
		public String levelIndex; 		//水平顺序索引
	}
	

}
