/*
 * Holds one internet-consultation registration as a flat serializable record: order and product
 * links, the served person's contact details, amounts and payment data, the booked source slot, a
 * series of progress timestamps, and the related objects those ids point to. Every field has a
 * plain getter and setter, and none derives, checks or converts a value. Ids and objects that
 * describe the same thing, such as productId and product or hopitalId and hospital, are set
 * separately, so keeping them consistent is up to the caller.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 互联网咨询挂号记录
 */
public class BskyRegisterrecord implements Serializable {
	/**
	 * A fixed serialVersionUID lets serialized records survive added fields, but changing a
	 * field's type breaks reading older data.
	 */
	private static final long serialVersionUID = 5513342154487844330L;
	/**
	 * Primary and user ids are strings, while hopitalId, doctorId and productId below are ints
	 * that default to 0, so 0 cannot be told apart from unset.
	 */
	private String id;// 主键ID
	private String pono;// 订单编号(关联)
	private String userId;// 挂号的用户ID(关联)
	private int hopitalId;// 医院ID(关联)
	private int doctorId;// 医生ID(关联)
	private int productId;// 商品id(关联)
	private String poid;// 商品订单id(关联)
	private String createtime;// 创建挂号时间
	private String canceltime;// 用户取消订单时间
	private String smsfag;// 发送短信标志
	private String state;// 挂号状态
	private String postate;// 挂号生成的订单状态
	private String evaluate;// 评价项
	private String servicePeopleId;// 服务对象ID
	/**
	 * Name, phone and address are stored as strings beside servicePeopleId; nothing here links
	 * them to that id.
	 */
	private String peoplename;// 服务对象-姓名
	private String peopletelphone;// 服务对象-手机号
	private String peopleaddress;// 服务对象-收货地址
	/**
	 * The amount is a boxed Long and the payment fields are boxed Double; all may be null, and
	 * notepayment is not computed from productamount and discount here.
	 */
	private Long productamount;// 商品实时金额
	private Double discount;// 折扣
	private Double notepayment;// 应付金额
	private Double actualpayment;// 实付金额
	private Double paycreditcount;// 余额支付积分
	private String paysn;// 支付流水编号
	private String payname;// 支付方式名称
	/**
	 * An int defaulting to 0; payname is stored separately and not kept in step with it.
	 */
	private int payway;// 支付方式
	private String paytime;// 支付时间
	private String servicetime;// 服务时间
	/**
	 * Slot ids are strings; sourcedate is reached only through getsourcedate and setsourcedate.
	 */
	private String sourceid;// 医生号源id
	private String sourcedetailid;// 详细号源id
	/**
	 * An int flag defaulting to 0; the setter accepts any value.
	 */
	private int isused;// 是否被使用
	private String sourcedate;// 号源占用时间
	private String sourcetime;// 占用号源时间段
	/**
	 * These timestamps, through checktime, are plain strings set by callers; nothing here orders
	 * or parses them.
	 */
	private String takeordertime;// 后台接单时间
	private String registtime;// 向导提交过程开始时间
	private String finishtime;// 向导提交过程结束时间
	private String doctorcompletetime;// 向导点击完成服务按钮时间
	private String checktime;// 用户点击完成服务按钮时间
	/**
	 * Coordinates are strings, not numbers, so callers must parse them before doing arithmetic.
	 */
	private  String latitude;
	private  String longitude;

	private String providercode;// 服务提供者代码
	/**
	 * Both counts are ints defaulting to 0 and are not derived from any other field.
	 */
	private int allservicetimes;// 服务总次数
	private int levelservicetimes;// 服务等级次数
	/**
	 * Linked objects are null until set; Java serialization of an instance needs each non-null one
	 * to be serializable, or writing fails with NotSerializableException.
	 */
	private Product product;
	private ProductOrder productOrder;
	private Hospital hospital;
	private ProductSnap productSnap;
	/**
	 * Kept as a string, so any leading zeros in the card number are preserved.
	 */
	private String regNum;// 就诊卡号
	private User user;
	private Review review;
	/**
	 * Holds a Doctor object; its accessors are getBskyDoctor and setBskyDoctor.
	 */
	private Doctor bskyDoctor;

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}



	/**
	 * Getters return the stored reference itself, so changes made to a returned object show up in
	 * this record.
	 */
	public ProductSnap getProductSnap() {
		return productSnap;
	}

	public void setProductSnap(ProductSnap productSnap) {
		this.productSnap = productSnap;
	}

	public Review getReview() {
		return review;
	}

	public void setReview(Review review) {
		this.review = review;
	}

	public String getRegNum() {
		return regNum;
	}

	public void setRegNum(String regNum) {
		this.regNum = regNum;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Hospital getHospital() {
		return hospital;
	}

	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}

	public ProductOrder getProductOrder() {
		return productOrder;
	}

	public void setProductOrder(ProductOrder productOrder) {
		this.productOrder = productOrder;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPono() {
		return pono;
	}

	public void setPono(String pono) {
		this.pono = pono;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getHopitalId() {
		return hopitalId;
	}

	public void setHopitalId(int hopitalId) {
		this.hopitalId = hopitalId;
	}

	public int getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getPoid() {
		return poid;
	}

	public void setPoid(String poid) {
		this.poid = poid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCanceltime() {
		return canceltime;
	}

	public void setCanceltime(String canceltime) {
		this.canceltime = canceltime;
	}

	public String getSmsfag() {
		return smsfag;
	}

	public void setSmsfag(String smsfag) {
		this.smsfag = smsfag;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPostate() {
		return postate;
	}

	public void setPostate(String postate) {
		this.postate = postate;
	}

	public String getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}

	public String getServicePeopleId() {
		return servicePeopleId;
	}

	public void setServicePeopleId(String servicePeopleId) {
		this.servicePeopleId = servicePeopleId;
	}

	public String getPeoplename() {
		return peoplename;
	}

	public void setPeoplename(String peoplename) {
		this.peoplename = peoplename;
	}

	public String getPeopletelphone() {
		return peopletelphone;
	}

	public void setPeopletelphone(String peopletelphone) {
		this.peopletelphone = peopletelphone;
	}

	public String getPeopleaddress() {
		return peopleaddress;
	}

	public void setPeopleaddress(String peopleaddress) {
		this.peopleaddress = peopleaddress;
	}

	public Long getProductamount() {
		return productamount;
	}

	public void setProductamount(Long productamount) {
		this.productamount = productamount;
	}

	public Double getDiscount() {
		return discount;
	}

	public void setDiscount(Double discount) {
		this.discount = discount;
	}

	public Double getNotepayment() {
		return notepayment;
	}

	public void setNotepayment(Double notepayment) {
		this.notepayment = notepayment;
	}

	public Double getActualpayment() {
		return actualpayment;
	}

	public void setActualpayment(Double actualpayment) {
		this.actualpayment = actualpayment;
	}

	public Double getPaycreditcount() {
		return paycreditcount;
	}

	public void setPaycreditcount(Double paycreditcount) {
		this.paycreditcount = paycreditcount;
	}

	public String getPaysn() {
		return paysn;
	}

	public void setPaysn(String paysn) {
		this.paysn = paysn;
	}

	public String getPayname() {
		return payname;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}

	public int getPayway() {
		return payway;
	}

	public void setPayway(int payway) {
		this.payway = payway;
	}

	public String getPaytime() {
		return paytime;
	}

	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}

	public String getServicetime() {
		return servicetime;
	}

	public void setServicetime(String servicetime) {
		this.servicetime = servicetime;
	}

	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public String getSourcedetailid() {
		return sourcedetailid;
	}

	public void setSourcedetailid(String sourcedetailid) {
		this.sourcedetailid = sourcedetailid;
	}

	public int getIsused() {
		return isused;
	}

	public void setIsused(int isused) {
		this.isused = isused;
	}

	/**
	 * Spelled with a lowercase s, so callers and reflective lookups by method name must use
	 * getsourcedate and setsourcedate; JavaBeans introspection still reports the property as
	 * sourcedate.
	 */
	public String getsourcedate() {
		return sourcedate;
	}

	public void setsourcedate(String sourcedate) {
		this.sourcedate = sourcedate;
	}

	public String getSourcetime() {
		return sourcetime;
	}

	public void setSourcetime(String sourcetime) {
		this.sourcetime = sourcetime;
	}

	public String getTakeordertime() {
		return takeordertime;
	}

	public void setTakeordertime(String takeordertime) {
		this.takeordertime = takeordertime;
	}

	public String getRegisttime() {
		return registtime;
	}

	public void setRegisttime(String registtime) {
		this.registtime = registtime;
	}

	public String getFinishtime() {
		return finishtime;
	}

	public void setFinishtime(String finishtime) {
		this.finishtime = finishtime;
	}

	public String getDoctorcompletetime() {
		return doctorcompletetime;
	}

	public void setDoctorcompletetime(String doctorcompletetime) {
		this.doctorcompletetime = doctorcompletetime;
	}

	public String getChecktime() {
		return checktime;
	}

	public void setChecktime(String checktime) {
		this.checktime = checktime;
	}

	public String getProvidercode() {
		return providercode;
	}

	public void setProvidercode(String providercode) {
		this.providercode = providercode;
	}

	public int getAllservicetimes() {
		return allservicetimes;
	}

	public void setAllservicetimes(int allservicetimes) {
		this.allservicetimes = allservicetimes;
	}

	public int getLevelservicetimes() {
		return levelservicetimes;
	}

	public void setLevelservicetimes(int levelservicetimes) {
		this.levelservicetimes = levelservicetimes;
	}

	/**
	 * Returns the Doctor given to setBskyDoctor, or null if none was set.
	 */
	public Doctor getBskyDoctor() {
		return bskyDoctor;
	}

	public void setBskyDoctor(Doctor bskyDoctor) {
		this.bskyDoctor = bskyDoctor;
	}
}
