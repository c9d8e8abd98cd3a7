/*
 * Holds one hospital's record as a serializable bean: identity, location, contact details,
 * order-sync and payment settings, store feature flags, display helpers and counters, each read
 * and written through plain accessors. Most accessors only copy values in and out, but a few add
 * behavior. The registration and consultation counters turn null into "0" on read and keep it, and
 * setJsonBean blanks the response of the bean it is given. Several pairs of accessors (photo URL,
 * validation type, attention flag) share one field. Nothing keeps the parallel region, level and
 * type fields in step, so callers fill whichever ones they need.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医院
 */
public class Hospital implements Serializable {

	private static final Long serialVersionUID = 1L;
	/**
	 * Primitive, so it reads 0 on a Hospital built with the no-arg or name-only constructor until
	 * setHospitalId is called.
	 */
	private int hospitalId;
	private String name;
	private String hospitalLevelId;
	private String province;
	private String city;
	private String town;
	private String longitude; // 经度
	private String latitude; // 纬度
	private String hdescribe; // 描述
	private String phone; // 咨询电话
	private String takeaddr;
	private String visitaddr;
	private String address; // 地址
	private int status;
	private int attentionnum; // 关注
	private String photourl;// 图片
	private String hostype;// 医院类型(1：三甲医院、2：二甲医院、3：二级及以下)
	private String transport; // 就诊交通
	private String brief; // 就诊简介
	private String appointphone;// 预约电话
	private String synchronizeurl;// 同步订单路径
	private String syncusername;// 同步订单用户名
	private String synchronizekey;// 同步订单key
	private String synchronizeuserurl;// 查询就诊人
	private String synchronizeregurl;// 添加就诊人
	private String synchronizepayurl;// 查询就诊卡信息和账户转账
	private int periodstatus;// 号源更新状态
	private String isopenalipay;// 判断是否支持撤销订单
	private String cooperationid;
	private String receivablesno;// 收款账号
	private String notifyurl;// 异步返回地址
	private String privatersa;// 商户私匙，RSA签名方式
	private int hosstate;
	private String license;// 商家支付宝合作者身份ID，以2088开头由16位纯数字组成的字符串:
	private String privatemd5;// MD5商户私匙：
	private String refundnotifyurl; // 异步退款地址
	private String advisoryendtime; // 复诊费报道时间限制
	private String isDynamic; // 是否同步医院动态(0:关闭同步；1：开启同步)
	private String hasRegConfirm; // 挂号费是否需再次确认已支付0:不需再次确认；1：挂号费已支付)
	private String hasEhcrm; // 检测病历是否已上传(0:关闭；1：开启)
	private String hospitalCode;// 医院代码
	private String hospitalTypeId;// 医院类型Id
	/**
	 * No constructor sets this, so it stays null until setIsinterrogation is called.
	 */
	private Short isinterrogation;
	/**
	 * Held apart from hospitalLevelId and hospitalLevelBean; nothing in this class derives one
	 * from another, so each must be filled on its own.
	 */
	private String level;// 医院等级(map里面取)
	// pc版本显示
	private HospitalLevel hospitalLevelBean; // 医院等级(存全部内容)
	/**
	 * Like hospitalLevelBean, filled only through its setter and not linked to hospitalTypeId or
	 * hostype.
	 */
	private HospitalType hospitalTypeBean; // 医院类型(存全部内容)
	private String paymentType; // 缴费方式(map里面取)
	private String officialurl; // 医院官网
	// 门店时间设置权限
	private Short waitstat;// 门店等侯时间(btye1)0不设置1设置
	private Short payonlinestat;// 门店支持网上支付(btye1)0不支持1支持
	private Short reportstat;// 门店是否支持获取报告(btye1)0不支持1支持
	private Short paydepositstat;// 门店是否支持线上支付押金(btye1)0不支持1支持
	private Short emrstat;// 门店是否支持电子病例(btye1) 0不支持1支持

	/**
	 * These region objects sit beside the province, city and town strings and the provincename,
	 * cityname and townname strings; the three sets are assigned separately and can disagree.
	 */
	private Province provinceBean;
	private City cityBean;
	private Area areaBean;

	private String provincename;
	private String cityname;
	private String townname;


	private String isResidentCard;//是否关联了居民健康卡机构
	private String hospitallogurl;//居民健康卡机构的图标url
	private String reporttype;


	public String getIsResidentCard() {
		return isResidentCard;
	}

	public void setIsResidentCard(String isResidentCard) {
		this.isResidentCard = isResidentCard;
	}

	/**
	 * Reads a field declared further down; Java lets methods use fields regardless of declaration
	 * order.
	 */
	public String getHospitalJzkUrl() {
		return hospitalJzkUrl;
	}

	public void setHospitalJzkUrl(String hospitalJzkUrl) {
		this.hospitalJzkUrl = hospitalJzkUrl;
	}

	private String hospitalJzkUrl ; //来源于居民健康卡的医院简介地址，有则跳转

	  // Constructors

	    /** default constructor */
	    public Hospital() {
	    }
	    
	   

	/** full constructor */
	public Hospital(int hospitalId, String name, String hospitalLevelId,
			String province, String city, String town, String longitude,
			String latitude, String hdescribe, String phone, String takeaddr, String visitaddr,
			String address, Short status, int attentionnum, String photourl,
			String hostype, String transport, String brief, String appointphone,
			String synchronizeurl, String syncusername,String synchronizekey,
			String synchronizeuserurl, String synchronizeregurl, String synchronizepayurl,int periodstatus, 
			String isopenalipay, String cooperationid, String receivablesno, 
			String notifyurl,String privatersa,int hosstate,String license,
			String privatemd5,String refundnotifyurl,String advisoryendtime,String isDynamic,String hasRegConfirm,String hasEhcrm,
			 String hospitalCode,String hospitalTypeId, Short waitstat, Short payonlinestat, 
			 Short reportstat, Short paydepositstat, Short emrstat) {
		// Copies each argument into the same-named field. Fields it does not take, such as
		// isinterrogation, level, the region beans and the counters, keep their defaults, while
		// jsonBean and bskyHosProductList are already set by their initializers.
		this.hospitalId = hospitalId;
		this.name = name;
		this.hospitalLevelId = hospitalLevelId;
		this.province = province;
		this.city = city;
		this.town = town;
		this.longitude = longitude;
		this.latitude = latitude;
		this.hdescribe = hdescribe;
		this.phone = phone;
		this.takeaddr = takeaddr;
		this.visitaddr = visitaddr;
		this.address = address;
		// The parameter is a Short and the field an int, so this assignment auto-unboxes and a
		// null status throws NullPointerException.
		this.status = status;
		this.attentionnum = attentionnum;
		this.photourl = photourl;
		this.hostype = hostype;
		this.transport = transport;
		this.brief = brief;
		this.appointphone = appointphone;
		this.synchronizeurl = synchronizeurl;
		this.syncusername = syncusername;
		this.synchronizekey = synchronizekey;
		this.synchronizeuserurl = synchronizeuserurl;
		this.synchronizeregurl = synchronizeregurl;
		this.synchronizepayurl = synchronizepayurl;
		this.periodstatus=periodstatus;
		this.isopenalipay=isopenalipay;
		this.cooperationid=cooperationid;
		this.receivablesno=receivablesno;
		this.notifyurl = notifyurl;
		this.privatersa=privatersa;
		this.hosstate=hosstate;
		this.license=license;
		this.privatemd5=privatemd5;
		this.refundnotifyurl=refundnotifyurl;
		this.advisoryendtime=advisoryendtime;
		this.isDynamic = isDynamic;
		this.hasRegConfirm = hasRegConfirm;
		this.hasEhcrm= hasEhcrm;
		this.hospitalCode = hospitalCode;
		this.hospitalTypeId = hospitalTypeId;
		this.waitstat=waitstat;
		this.payonlinestat=payonlinestat;
		this.reportstat = reportstat;
		this.paydepositstat = paydepositstat;
		this.emrstat = emrstat;
	}

	/** minimal constructor */
	public Hospital(String name) {
		// Only the name is set; numeric fields stay 0 and object fields null, apart from the two
		// fields given initializers further down.
		this.name = name;

	}
	
	/**
	 * Never null: the initializer creates a JsonBean, and setJsonBean dereferences its argument
	 * before storing it, so a null argument throws before the field changes. The caller gets the
	 * stored instance itself.
	 */
	public JsonBean getJsonBean() {
		return jsonBean;
	}

	/**
	 * Returns the stored list itself, so additions made by the caller change this hospital's list.
	 */
	public List<Product> getBskyHosProductList() {
		return bskyHosProductList;
	}

	public void setBskyHosProductList(List<Product> bskyHosProductList) {
		this.bskyHosProductList = bskyHosProductList;
	}

	/**
	 * Field initializers run before every constructor body, so each Hospital starts with its own
	 * empty JsonBean and product list.
	 */
	private JsonBean jsonBean = new JsonBean();
	private List<Product> bskyHosProductList = new ArrayList<Product>();

	/**
	 * These fields and those declared after them are outside the full constructor and are set only
	 * through their setters.
	 */
	private int isbsky;
	private String orgtype;
	private int parentid;
	private String orgId;
	private String kzkm;
	private int onlineBskyHospital;// 在线视频问诊医院列表
	private int onlineBskyDoctors;// 在线视频问诊医生列表
	/**
	 * Has an int setter, an Integer setter and an Integer getter; the getter boxes the int, so it
	 * never returns null.
	 */
	private int ismedicalcard;// 是否支持医保刷卡

	public int getIsbsky() {
		return isbsky;
	}

	public void setIsbsky(int isbsky) {
		this.isbsky = isbsky;
	}

	public String getOrgtype() {
		return orgtype;
	}

	public void setOrgtype(String orgtype) {
		this.orgtype = orgtype;
	}

	public int getParentid() {
		return parentid;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getKzkm() {
		return kzkm;
	}

	public void setKzkm(String kzkm) {
		this.kzkm = kzkm;
	}

	public int getOnlineBskyHospital() {
		return onlineBskyHospital;
	}

	public void setOnlineBskyHospital(int onlineBskyHospital) {
		this.onlineBskyHospital = onlineBskyHospital;
	}

	public int getOnlineBskyDoctors() {
		return onlineBskyDoctors;
	}

	public void setOnlineBskyDoctors(int onlineBskyDoctors) {
		this.onlineBskyDoctors = onlineBskyDoctors;
	}

	/**
	 * Chosen when the argument is a primitive int; the Integer overload further down handles boxed
	 * values.
	 */
	public void setIsmedicalcard(int ismedicalcard) {
		this.ismedicalcard = ismedicalcard;
	}

	/**
	 * Mutates the caller's object: its response is set to the empty string before the same
	 * reference is stored, so the caller sees the cleared response too. A null argument throws
	 * NullPointerException here and leaves the field unchanged.
	 */
	public void setJsonBean(JsonBean jsonBean) {
		jsonBean.setResponse("");
		this.jsonBean = jsonBean;
	}

	public String getReporttype() {
		return reporttype;
	}

	public void setReporttype(String reporttype) {
		this.reporttype = reporttype;
	}

	public String getHospitallogurl() {
		return hospitallogurl;
	}

	public void setHospitallogurl(String hospitallogurl) {
		this.hospitallogurl = hospitallogurl;
	}

	//0：配置文件默认值，首次启动后web返回
	//1：预约挂号时，提交就诊人资料，2：就诊时或检查时刷卡
	private int validateTypeFlg = 0;
	
	/**
	 * Starts at 0 from its initializer; getValidateType and setValidateType read and write this
	 * same field.
	 */
	public int getValidateTypeFlg() {
		return validateTypeFlg;
	}

	public void setValidateTypeFlg(int validateTypeFlg) {
		this.validateTypeFlg = validateTypeFlg;
	}
	
	public Integer getIsmedicalcard() {
		return ismedicalcard;
	}

	/**
	 * Unboxes its argument, so a null Integer throws NullPointerException and the field keeps its
	 * old value.
	 */
	public void setIsmedicalcard(Integer ismedicalcard) {
		this.ismedicalcard = ismedicalcard;
	}
	
	/**
	 * Alias of getValidateTypeFlg; for example, setValidateTypeFlg(2) followed by
	 * getValidateType() returns 2.
	 */
	public int getValidateType() {
		return validateTypeFlg;
	}

	public void setValidateType(int validateType) {
		this.validateTypeFlg = validateType;
	}

	public HospitalLevel getHospitalLevelBean() {
		return hospitalLevelBean;
	}

	public void setHospitalLevelBean(HospitalLevel hospitalLevelBean) {
		this.hospitalLevelBean = hospitalLevelBean;
	}

	public HospitalType getHospitalTypeBean() {
		return hospitalTypeBean;
	}

	public void setHospitalTypeBean(HospitalType hospitalTypeBean) {
		this.hospitalTypeBean = hospitalTypeBean;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getOfficialurl() {
		return officialurl;
	}

	public void setOfficialurl(String officialurl) {
		this.officialurl = officialurl;
	}

	/**
	 * Returns the same field as isIsuserAttention further down; both read the one String set by
	 * setIsuserAttention.
	 */
	public String getIsuserAttention() {
		return isuserAttention;
	}

	public String getAverageQuality() {
		return averageQuality;
	}

	public void setAverageQuality(String averageQuality) {
		this.averageQuality = averageQuality;
	}

	public String getAverageAttitude() {
		return averageAttitude;
	}

	public void setAverageAttitude(String averageAttitude) {
		this.averageAttitude = averageAttitude;
	}

	public String getAverageExpertise() {
		return averageExpertise;
	}

	public void setAverageExpertise(String averageExpertise) {
		this.averageExpertise = averageExpertise;
	}

	private String isuserAttention;// 是否关注
	private String averageQuality;
	private String averageAttitude;
	private String averageExpertise;

	/**
	 * Lazily replaces null with the string "0" and stores it, so the first read of an unset
	 * counter both returns "0" and writes the field. A later setHosregnum(null) makes it null
	 * again until the next read.
	 */
	public String getHosregnum() {
		if (hosregnum == null) {
			hosregnum = "0";
		}
		return hosregnum;
	}

	public void setHosregnum(String hosregnum) {
		this.hosregnum = hosregnum;
	}

	/**
	 * Same null-to-"0" rule as getHosregnum, applied to the consultation counter.
	 */
	public String getHosconsultnum() {
		if (hosconsultnum == null) {
			hosconsultnum = "0";
		}
		return hosconsultnum;
	}

	public void setHosconsultnum(String hosconsultnum) {
		this.hosconsultnum = hosconsultnum;
	}

	/**
	 * Read directly, these may be null; only the two getters above apply the "0" default.
	 */
	private String hosregnum; // 预约数
	private String hosconsultnum; // 咨询数
	private String size;

	public String getLevel() {
		return level;
	}


	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Second accessor pair over photourl, alongside getPhotourl and setPhotourl; a value set
	 * through either pair is read back through both.
	 */
	public String getPhotoUrl() {
		return this.photourl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photourl = photoUrl;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * Not set by any constructor; filled only through setDistance.
	 */
	private String distance;
	public int getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(int hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHospitalLevelId() {
		return hospitalLevelId;
	}

	public void setHospitalLevelId(String hospitalLevelId) {
		this.hospitalLevelId = hospitalLevelId;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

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

	public String getHdescribe() {
		return hdescribe;
	}

	public void setHdescribe(String hdescribe) {
		this.hdescribe = hdescribe;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTakeaddr() {
		return takeaddr;
	}

	public void setTakeaddr(String takeaddr) {
		this.takeaddr = takeaddr;
	}

	public String getVisitaddr() {
		return visitaddr;
	}

	public void setVisitaddr(String visitaddr) {
		this.visitaddr = visitaddr;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Returns the int field, so a Hospital whose status was never set reports 0.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getAttentionnum() {
		return attentionnum;
	}

	public void setAttentionnum(int attentionnum) {
		this.attentionnum = attentionnum;
	}

	/**
	 * Same field as getPhotoUrl; the two getters always return the same value.
	 */
	public String getPhotourl() {
		return photourl;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}

	public String getHostype() {
		return hostype;
	}

	public void setHostype(String hostype) {
		this.hostype = hostype;
	}

	public String getTransport() {
		return transport;
	}

	public void setTransport(String transport) {
		this.transport = transport;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getAppointphone() {
		return appointphone;
	}

	public void setAppointphone(String appointphone) {
		this.appointphone = appointphone;
	}

	public String getSynchronizeurl() {
		return synchronizeurl;
	}

	public void setSynchronizeurl(String synchronizeurl) {
		this.synchronizeurl = synchronizeurl;
	}

	public String getSyncusername() {
		return syncusername;
	}

	public void setSyncusername(String syncusername) {
		this.syncusername = syncusername;
	}

	public String getSynchronizekey() {
		return synchronizekey;
	}

	public void setSynchronizekey(String synchronizekey) {
		this.synchronizekey = synchronizekey;
	}

	public String getSynchronizeuserurl() {
		return synchronizeuserurl;
	}

	public void setSynchronizeuserurl(String synchronizeuserurl) {
		this.synchronizeuserurl = synchronizeuserurl;
	}

	public String getSynchronizeregurl() {
		return synchronizeregurl;
	}

	public void setSynchronizeregurl(String synchronizeregurl) {
		this.synchronizeregurl = synchronizeregurl;
	}

	public String getSynchronizepayurl() {
		return synchronizepayurl;
	}

	public void setSynchronizepayurl(String synchronizepayurl) {
		this.synchronizepayurl = synchronizepayurl;
	}

	public int getPeriodstatus() {
		return periodstatus;
	}

	public void setPeriodstatus(int periodstatus) {
		this.periodstatus = periodstatus;
	}

	public String getIsopenalipay() {
		return isopenalipay;
	}

	public void setIsopenalipay(String isopenalipay) {
		this.isopenalipay = isopenalipay;
	}
	public String getCooperationid() {
		return cooperationid;
	}

	public void setCooperationid(String cooperationid) {
		this.cooperationid = cooperationid;
	}

	public String getReceivablesno() {
		return receivablesno;
	}

	public void setReceivablesno(String receivablesno) {
		this.receivablesno = receivablesno;
	}

	public String getNotifyurl() {
		return notifyurl;
	}

	public void setNotifyurl(String notifyurl) {
		this.notifyurl = notifyurl;
	}

	public String getPrivatersa() {
		return privatersa;
	}

	public void setPrivatersa(String privatersa) {
		this.privatersa = privatersa;
	}

	public int getHosstate() {
		return hosstate;
	}

	public void setHosstate(int hosstate) {
		this.hosstate = hosstate;
	}

	
	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getPrivatemd5() {
		return privatemd5;
	}

	public void setPrivatemd5(String privatemd5) {
		this.privatemd5 = privatemd5;
	}

	public String getRefundnotifyurl() {
		return refundnotifyurl;
	}

	public void setRefundnotifyurl(String refundnotifyurl) {
		this.refundnotifyurl = refundnotifyurl;
	}

	public String getAdvisoryendtime() {
		return advisoryendtime;
	}

	public void setAdvisoryendtime(String advisoryendtime) {
		this.advisoryendtime = advisoryendtime;
	}

	public String getIsDynamic() {
		return isDynamic;
	}

	public void setIsDynamic(String isDynamic) {
		this.isDynamic = isDynamic;
	}

	public String getHasRegConfirm() {
		return hasRegConfirm;
	}

	public void setHasRegConfirm(String hasRegConfirm) {
		this.hasRegConfirm = hasRegConfirm;
	}

	public String getHasEhcrm() {
		return hasEhcrm;
	}

	public void setHasEhcrm(String hasEhcrm) {
		this.hasEhcrm = hasEhcrm;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getHospitalCode() {
		return hospitalCode;
	}

	public void setHospitalCode(String hospitalCode) {
		this.hospitalCode = hospitalCode;
	}

	public String getHospitalTypeId() {
		return hospitalTypeId;
	}

	public void setHospitalTypeId(String hospitalTypeId) {
		this.hospitalTypeId = hospitalTypeId;
	}

	/**
	 * Boxed Short that no constructor assigns, so this can return null.
	 */
	public Short getIsinterrogation() {
		return isinterrogation;
	}

	public void setIsinterrogation(Short isinterrogation) {
		this.isinterrogation = isinterrogation;
	}

	/**
	 * Returns the boxed flag as stored; it is null when neither the full constructor nor the
	 * setter supplied one.
	 */
	public Short getWaitstat() {
		return waitstat;
	}

	public void setWaitstat(Short waitstat) {
		this.waitstat = waitstat;
	}

	public Short getPayonlinestat() {
		return payonlinestat;
	}

	public void setPayonlinestat(Short payonlinestat) {
		this.payonlinestat = payonlinestat;
	}

	public Short getReportstat() {
		return reportstat;
	}
	
	public void setReportstat(Short reportstat) {
		this.reportstat = reportstat;
	}

	public Short getPaydepositstat() {
		return paydepositstat;
	}

	public void setPaydepositstat(Short paydepositstat) {
		this.paydepositstat = paydepositstat;
	}

	public Short getEmrstat() {
		return emrstat;
	}

	public void setEmrstat(Short emrstat) {
		this.emrstat = emrstat;
	}

	/**
	 * Despite the is prefix, this returns the String field, the same one getIsuserAttention
	 * returns.
	 */
	public String isIsuserAttention() {
		return isuserAttention;
	}

	public void setIsuserAttention(String isuserAttention) {
		this.isuserAttention = isuserAttention;
	}
	
	
	/**
	 * An object reference kept separate from province and provincename; setting one does not
	 * update the others.
	 */
	public Province getProvinceBean() {
		return provinceBean;
	}

	public void setProvinceBean(Province provinceBean) {
		this.provinceBean = provinceBean;
	}

	public City getCityBean() {
		return cityBean;
	}

	public void setCityBean(City cityBean) {
		this.cityBean = cityBean;
	}

	public Area getAreaBean() {
		return areaBean;
	}

	public void setAreaBean(Area areaBean) {
		this.areaBean = areaBean;
	}

	/**
	 * Plain name string, independent of provinceBean and the province field.
	 */
	public String getProvincename() {
		return provincename;
	}

	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	/**
	 * Last of the region accessors; townname, town and areaBean are each set on their own.
	 */
	public String getTownname() {
		return townname;
	}

	public void setTownname(String townname) {
		this.townname = townname;
	}

}
