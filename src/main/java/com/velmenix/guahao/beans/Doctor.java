/*
 * Holds one doctor's profile as a mutable serializable bean: identity and login fields, hospital
 * and department links, prices and per-channel consult switches, ratings, counters and nested
 * lists such as number sources and products. Data comes in through the long constructor or the
 * setters and goes out through the getters. Nothing here validates, converts or keeps fields in
 * step with each other. Every list field, the JsonBean and the first-number-source bean start as
 * empty instances, so their getters return non-null objects until a setter or the constructor
 * replaces them. getName and setJsonBean are the only accessors that do more than read or write
 * one field.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Doctor implements Serializable {
	/**
	 * Fixed at 1L so Java serialization does not derive the value from the class shape. Adding a
	 * field keeps older streams readable, but changing a field's type can still fail when an old
	 * stream is read.
	 */
	private static final long serialVersionUID = 1L;

	private int consultCount; // 咨询次数
	private int registerCount; // 预约挂号次数
	private String hospitalname; // 医院名称
	private String departmentname; // 科室名称
	private String doctortypename; // 医生职称

	private int hospitalId; // 医院Id
	private int departmentId;// 科室Id
	/**
	 * The three rating scores are Float wrappers that start as null, and the constructor never
	 * sets them, so code that unboxes them to float must check for null first.
	 */
	private Float doctorSolve;// 医生疑问处理能力
	private Float doctorExpertise;// 医生专业知识水平
	private Float doctorAttitude; // 医生服务态度

	private int doctorId;
	private String account;
	private String password;
	private String name;
	private String sex;
	private String idcard;
	private String birthDay;
	private String addr;
	/**
	 * Prices use Double wrappers and stay null rather than 0.0 until set; the constructor copies
	 * whatever it receives, null included.
	 */
	private Double regPrice; // 挂号费
	private Double consultPrice; // 咨询费
	private String ddesc;
	private String specialty;
	private String job;
	private int rate;
	private int isadmin;
	private String openid;
	private String createtime;
	private String specialtyname; // 专科专长
	private String treatdiseases; // 所助病种
	private String achievement; // 科研成果
	private String socialresponsibility;
	private String paperspublished;
	private String peoplehomepage;
	private int praise;
	private int status;
	private int type;
	private int praisetotal;
	private String organdoctorid;
	private String photourl; // 头像
	private int attentionnum;
	private String doctortype;// 医生类别
	private int chartartconsult; // 图文服务开启状态
	private int videoconsult;
	private int telconsult;
	private String easemobuuid;
	private String treatmentexp;
	private String visitstime;
	/**
	 * Same as regPrice: a Double wrapper, so it may be null when read.
	 */
	private Double chartarprice;
	private Double videoprice;
	private Double telprice;
	private int freeconsult;
	private String doctorphone;
	private Department department;
	/**
	 * Read by both getIsuserAttention and isIsuserAttention. It is a String, not a boolean, so
	 * even the is-prefixed getter returns raw text.
	 */
	private String isuserAttention;
	/**
	 * Separate from easemobuuid above despite the near-identical name. Each has its own getter and
	 * setter, and the constructor fills them from two different parameters, so writing one never
	 * updates the other.
	 */
	private String easemobUuid;
	/**
	 * These three flags are stored as text, so comparisons must be made against strings such as
	 * "0", not the int 0.
	 */
	private String isReg; // 是否允许预挂号，0是不允许
	private String isConsultOnline; // 是否允许线上咨询，0是不允许
	private String isWebDoctor; // 是否是网络医院医生，1是，0不是
	private String hosregnum;
	private String hosconsultnum;
	private String averageQuality;// 平均质量提升
	private String averageExpertise;// 平均专业知识提升
	private String averageAttitude; // 平均态度
	private String isCaDoctor; // 是否是ca认证到医生
	private int isonline; // 是否在线
	private String mark; // 医生描述
	/**
	 * Starts as an empty list. The long constructor overwrites it with its argument, so passing
	 * null there leaves this field null.
	 */
	private List<NumSource> numSourceList = new ArrayList<NumSource>();

	/**
	 * Kept as text and not tied to the length of any list here; nothing in this class updates it
	 * when a list changes.
	 */
	private String size;
	private List<DocNumSourceType> obj = new ArrayList<DocNumSourceType>();
	/**
	 * Created eagerly so getJsonBean never returns null unless setJsonBean is used to swap in
	 * another bean.
	 */
	private JsonBean jsonBean = new JsonBean();
	private int netSourceMark; // 是否为网络医院的医生 1是

	private int anyChatId;

	/**
	 * Created empty here, so getDoctorFirstNumSourceBean returns an object whose fields are all
	 * unset until someone fills it or replaces it.
	 */
	private DoctorFirstNumSourceBean doctorFirstNumSourceBean = new DoctorFirstNumSourceBean(); // 第一个号源

	private int isbsky;

	/**
	 * Holds further Doctor objects, so serializing one doctor also serializes every doctor in this
	 * list, and each of their own lists in turn.
	 */
	private List<Doctor> bskyQtDoctorList = new ArrayList<Doctor>();

	/**
	 * Independent of hospitalId and hospitalname: setting one of these does not update the others,
	 * and the long constructor sets none of them.
	 */
	private Hospital hospital;
	private List<Product> doctorProductList = new ArrayList<Product>();

	/**
	 * Unlike the int isonline, this is an Integer, so it starts as null and may be null when read.
	 */
	private Integer isonlineView;

	public Integer getIsonlineView() {
		return isonlineView;
	}

	public void setIsonlineView(Integer isonlineView) {
		this.isonlineView = isonlineView;
	}

	/**
	 * Returns the live list rather than a copy, so adding to the result changes this doctor's
	 * products directly.
	 */
	public List<Product> getDoctorProductList() {
		return doctorProductList;
	}

	public void setDoctorProductList(List<Product> doctorProductList) {
		this.doctorProductList = doctorProductList;
	}

	public Hospital getHospital() {
		return hospital;
	}

	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}

	public List<Doctor> getBskyQtDoctorList() {
		return bskyQtDoctorList;
	}

	public void setBskyQtDoctorList(List<Doctor> bskyQtDoctorList) {
		this.bskyQtDoctorList = bskyQtDoctorList;
	}

	/**
	 * Declared among the methods but behaves like any other int field: 0 until set, and the
	 * constructors do not touch it.
	 */
	private int serviceCount;// 服务人数

	public int getServiceCount() {
		return serviceCount;
	}

	public void setServiceCount(int serviceCount) {
		this.serviceCount = serviceCount;
	}

	private String doctorDiseaseIds; // 疾病标签
	private BskyDoctor bskyDoctor;
	private int recommendHome;
	private UcpaasUser ucpaasUser;

	/**
	 * Leaves every field at its default or initializer value: ints at 0, wrappers and Strings at
	 * null, lists and nested beans empty.
	 */
	public Doctor() {
		super();
	}

	/**
	 * Assigns each argument to the field of the same name, with no checks. Fields it does not
	 * take, such as hospitalId, departmentId, the ratings, the counters and hospital, keep their
	 * defaults. The arguments are positional and many share a type, so swapping two adjacent
	 * Strings or ints still compiles and silently stores values in the wrong fields.
	 */
	public Doctor(int doctorId, String account, String password, String name, String sex, String idcard,
			String birthDay, String addr, Double regPrice, Double consultPrice, String ddesc, String specialty,
			String job, int rate, int isadmin, String openid, String createtime, String specialtyname,
			String treatdiseases, String achievement, String socialresponsibility, String paperspublished,
			String peoplehomepage, int praise, int status, int type, int praisetotal, String organdoctorid,
			String photourl, int attentionnum, String doctortype, int chartartconsult, int videoconsult,
			int telconsult, String easemobuuid, String treatmentexp, String visitstime, Double chartarprice,
			Double videoprice, Double telprice, int freeconsult, String doctorphone, Department department,
			List<NumSource> numSourceList, String isuserAttention, String easemobUuid, String isReg,
			String isConsultOnline, String isWebDoctor) {
		super();
		this.doctorId = doctorId;
		this.account = account;
		this.password = password;
		this.name = name;
		this.sex = sex;
		this.idcard = idcard;
		this.birthDay = birthDay;
		this.addr = addr;
		this.regPrice = regPrice;
		this.consultPrice = consultPrice;
		this.ddesc = ddesc;
		this.specialty = specialty;
		this.job = job;
		this.rate = rate;
		this.isadmin = isadmin;
		this.openid = openid;
		this.createtime = createtime;
		this.specialtyname = specialtyname;
		this.treatdiseases = treatdiseases;
		this.achievement = achievement;
		this.socialresponsibility = socialresponsibility;
		this.paperspublished = paperspublished;
		this.peoplehomepage = peoplehomepage;
		this.praise = praise;
		this.status = status;
		this.type = type;
		this.praisetotal = praisetotal;
		this.organdoctorid = organdoctorid;
		this.photourl = photourl;
		this.attentionnum = attentionnum;
		this.doctortype = doctortype;
		this.chartartconsult = chartartconsult;
		this.videoconsult = videoconsult;
		this.telconsult = telconsult;
		this.easemobuuid = easemobuuid;
		this.treatmentexp = treatmentexp;
		this.visitstime = visitstime;
		this.chartarprice = chartarprice;
		this.videoprice = videoprice;
		this.telprice = telprice;
		this.freeconsult = freeconsult;
		this.doctorphone = doctorphone;
		this.department = department;
		// Stores the caller's list itself, not a copy, so later changes to that list show through
		// this doctor.
		this.numSourceList = numSourceList;
		this.isuserAttention = isuserAttention;
		this.easemobUuid = easemobUuid;
		this.isReg = isReg;
		this.isConsultOnline = isConsultOnline;
		this.isWebDoctor = isWebDoctor;
	}

	public BskyDoctor getBskyDoctor() {
		return bskyDoctor;
	}

	public void setBskyDoctor(BskyDoctor bskyDoctor) {
		this.bskyDoctor = bskyDoctor;
	}

	public int getIsbsky() {
		return isbsky;
	}

	public void setIsbsky(int isbsky) {
		this.isbsky = isbsky;
	}

	public DoctorFirstNumSourceBean getDoctorFirstNumSourceBean() {
		return doctorFirstNumSourceBean;
	}

	public void setDoctorFirstNumSourceBean(DoctorFirstNumSourceBean doctorFirstNumSourceBean) {
		this.doctorFirstNumSourceBean = doctorFirstNumSourceBean;
	}

	public int getAnyChatId() {
		return anyChatId;
	}

	public void setAnyChatId(int anyChatId) {
		this.anyChatId = anyChatId;
	}

	public int getNetSourceMark() {
		return netSourceMark;
	}

	public void setNetSourceMark(int netSourceMark) {
		this.netSourceMark = netSourceMark;
	}

	public JsonBean getJsonBean() {
		return jsonBean;
	}

	/**
	 * The setResponse call changes the caller's own JsonBean, not a private copy. A null argument
	 * throws NullPointerException at that call, before the assignment, so the previous bean stays
	 * in place.
	 */
	public void setJsonBean(JsonBean jsonBean) {
		// 清空传入对象的响应内容
		jsonBean.setResponse("");
		this.jsonBean = jsonBean;
	}

	public String getIsCaDoctor() {
		return isCaDoctor;
	}

	public void setIsCaDoctor(String isCaDoctor) {
		this.isCaDoctor = isCaDoctor;
	}

	public int getIsonline() {
		return isonline;
	}

	public void setIsonline(int isonline) {
		this.isonline = isonline;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getHosregnum() {
		return hosregnum;
	}

	public void setHosregnum(String hosregnum) {
		this.hosregnum = hosregnum;
	}

	public String getHosconsultnum() {
		return hosconsultnum;
	}

	public void setHosconsultnum(String hosconsultnum) {
		this.hosconsultnum = hosconsultnum;
	}

	public String getAverageQuality() {
		return averageQuality;
	}

	public void setAverageQuality(String averageQuality) {
		this.averageQuality = averageQuality;
	}

	public String getAverageExpertise() {
		return averageExpertise;
	}

	public void setAverageExpertise(String averageExpertise) {
		this.averageExpertise = averageExpertise;
	}

	public String getAverageAttitude() {
		return averageAttitude;
	}

	public void setAverageAttitude(String averageAttitude) {
		this.averageAttitude = averageAttitude;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public List<DocNumSourceType> getObj() {
		return obj;
	}

	public void setObj(List<DocNumSourceType> obj) {
		this.obj = obj;
	}

	public String getIsuserAttention() {
		return isuserAttention;
	}

	public int getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Returns the part of the raw name before the first slash: "X/Y" gives "X", and a name without
	 * a slash comes back whole. On failure it falls back to the raw value. A null name throws
	 * inside split, so the result is null. A name of "/" splits into an empty array, so index 0
	 * throws and "/" is returned unchanged. A leading slash, as in "/abc", gives an empty string.
	 */
	public String getName() {
		String name1 = name;
		try {
			name1 = name.split("/")[0];
		} catch (Exception e) {
			// Prints the stack trace to standard error and carries on, so a bad name never reaches
			// the caller as an exception.
			e.printStackTrace();
		}
		return name1;
	}

	/**
	 * Stores the name raw, slash and all. Only getName trims it, each time it is read, so the long
	 * constructor and serialization keep the full text.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getDdesc() {
		return ddesc;
	}

	public void setDdesc(String ddesc) {
		this.ddesc = ddesc;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getIsadmin() {
		return isadmin;
	}

	public void setIsadmin(int isadmin) {
		this.isadmin = isadmin;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getSpecialtyname() {
		return specialtyname;
	}

	public void setSpecialtyname(String specialtyname) {
		this.specialtyname = specialtyname;
	}

	public String getTreatdiseases() {
		return treatdiseases;
	}

	public void setTreatdiseases(String treatdiseases) {
		this.treatdiseases = treatdiseases;
	}

	public String getAchievement() {
		return achievement;
	}

	public void setAchievement(String achievement) {
		this.achievement = achievement;
	}

	public String getSocialresponsibility() {
		return socialresponsibility;
	}

	public void setSocialresponsibility(String socialresponsibility) {
		this.socialresponsibility = socialresponsibility;
	}

	public String getPaperspublished() {
		return paperspublished;
	}

	public void setPaperspublished(String paperspublished) {
		this.paperspublished = paperspublished;
	}

	public String getPeoplehomepage() {
		return peoplehomepage;
	}

	public void setPeoplehomepage(String peoplehomepage) {
		this.peoplehomepage = peoplehomepage;
	}

	public int getPraise() {
		return praise;
	}

	public void setPraise(int praise) {
		this.praise = praise;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPraisetotal() {
		return praisetotal;
	}

	public void setPraisetotal(int praisetotal) {
		this.praisetotal = praisetotal;
	}

	public String getOrgandoctorid() {
		return organdoctorid;
	}

	public void setOrgandoctorid(String organdoctorid) {
		this.organdoctorid = organdoctorid;
	}

	public String getPhotourl() {
		return photourl;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}

	public int getAttentionnum() {
		return attentionnum;
	}

	public void setAttentionnum(int attentionnum) {
		this.attentionnum = attentionnum;
	}

	public String getDoctortype() {
		return doctortype;
	}

	public void setDoctortype(String doctortype) {
		this.doctortype = doctortype;
	}

	public int getChartartconsult() {
		return chartartconsult;
	}

	public void setChartartconsult(int chartartconsult) {
		this.chartartconsult = chartartconsult;
	}

	public int getVideoconsult() {
		return videoconsult;
	}

	public void setVideoconsult(int videoconsult) {
		this.videoconsult = videoconsult;
	}

	public int getTelconsult() {
		return telconsult;
	}

	public void setTelconsult(int telconsult) {
		this.telconsult = telconsult;
	}

	public String getEasemobuuid() {
		return easemobuuid;
	}

	public void setEasemobuuid(String easemobuuid) {
		this.easemobuuid = easemobuuid;
	}

	public String getTreatmentexp() {
		return treatmentexp;
	}

	public void setTreatmentexp(String treatmentexp) {
		this.treatmentexp = treatmentexp;
	}

	public String getVisitstime() {
		return visitstime;
	}

	public void setVisitstime(String visitstime) {
		this.visitstime = visitstime;
	}

	public Double getChartarprice() {
		return chartarprice;
	}

	public void setChartarprice(Double chartarprice) {
		this.chartarprice = chartarprice;
	}

	public Double getVideoprice() {
		return videoprice;
	}

	public void setVideoprice(Double videoprice) {
		this.videoprice = videoprice;
	}

	public Double getTelprice() {
		return telprice;
	}

	public void setTelprice(Double telprice) {
		this.telprice = telprice;
	}

	public int getFreeconsult() {
		return freeconsult;
	}

	public void setFreeconsult(int freeconsult) {
		this.freeconsult = freeconsult;
	}

	public String getDoctorphone() {
		return doctorphone;
	}

	public void setDoctorphone(String doctorphone) {
		this.doctorphone = doctorphone;
	}

	public List<NumSource> getNumSourceList() {
		return numSourceList;
	}

	public void setNumSourceList(List<NumSource> numSourceList) {
		this.numSourceList = numSourceList;
	}

	public String getEasemobUuid() {
		return easemobUuid;
	}

	public void setEasemobUuid(String easemobUuid) {
		this.easemobUuid = easemobUuid;
	}

	/**
	 * Reads the same field as getIsuserAttention; both getters exist side by side and return
	 * identical values.
	 */
	public String isIsuserAttention() {
		return isuserAttention;
	}

	public void setIsuserAttention(String isuserAttention) {
		this.isuserAttention = isuserAttention;
	}

	/**
	 * Holds a Department object independently of departmentId and departmentname, so setting it
	 * does not update either of them.
	 */
	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public Double getRegPrice() {
		return regPrice;
	}

	public void setRegPrice(Double regPrice) {
		this.regPrice = regPrice;
	}

	public Double getConsultPrice() {
		return consultPrice;
	}

	public void setConsultPrice(Double consultPrice) {
		this.consultPrice = consultPrice;
	}

	public String getIsReg() {
		return isReg;
	}

	public void setIsReg(String isReg) {
		this.isReg = isReg;
	}

	public String getIsConsultOnline() {
		return isConsultOnline;
	}

	public void setIsConsultOnline(String isConsultOnline) {
		this.isConsultOnline = isConsultOnline;
	}

	public String getIsWebDoctor() {
		return isWebDoctor;
	}

	public void setIsWebDoctor(String isWebDoctor) {
		this.isWebDoctor = isWebDoctor;
	}

	public int getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(int hospitalId) {
		this.hospitalId = hospitalId;
	}

	public int getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}

	public Float getDoctorSolve() {
		return doctorSolve;
	}

	public void setDoctorSolve(Float doctorSolve) {
		this.doctorSolve = doctorSolve;
	}

	public Float getDoctorExpertise() {
		return doctorExpertise;
	}

	public void setDoctorExpertise(Float doctorExpertise) {
		this.doctorExpertise = doctorExpertise;
	}

	public Float getDoctorAttitude() {
		return doctorAttitude;
	}

	public void setDoctorAttitude(Float doctorAttitude) {
		this.doctorAttitude = doctorAttitude;
	}

	public int getRegisterCount() {
		return registerCount;
	}

	public void setRegisterCount(int registerCount) {
		this.registerCount = registerCount;
	}

	public int getConsultCount() {
		return consultCount;
	}

	public void setConsultCount(int consultCount) {
		this.consultCount = consultCount;
	}

	public String getDoctorDiseaseIds() {
		return doctorDiseaseIds;
	}

	public void setDoctorDiseaseIds(String doctorDiseaseIds) {
		this.doctorDiseaseIds = doctorDiseaseIds;
	}

	public int getRecommendHome() {
		return recommendHome;
	}

	public void setRecommendHome(int recommendHome) {
		this.recommendHome = recommendHome;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}

	public String getDepartmentname() {
		return departmentname;
	}

	public void setDepartmentname(String departmentname) {
		this.departmentname = departmentname;
	}

	public String getDoctortypename() {
		return doctortypename;
	}

	public void setDoctortypename(String doctortypename) {
		this.doctortypename = doctortypename;
	}

	public UcpaasUser getUcpaasUser() {
		return ucpaasUser;
	}

	public void setUcpaasUser(UcpaasUser ucpaasUser) {
		this.ucpaasUser = ucpaasUser;
	}
}
