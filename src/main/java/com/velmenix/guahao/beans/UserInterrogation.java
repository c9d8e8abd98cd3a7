/*
 * Holds one online consultation between a patient and a doctor, as a mutable, serializable bean
 * with plain getters and setters and no logic of its own. It carries the linked user, doctor,
 * order and latest chat record, and the patient's details, including history, examination and plan
 * fields that read like a case record. It also carries queue numbers and counters, and the raw ids
 * and timestamps of the stored consultation row. Its own list fields and a JsonBean give an
 * instance the same shape whether it is one consultation or a doctor's queue of them. Callers fill
 * and read the fields; nothing here checks or links one field against another.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInterrogation implements Serializable {
    /**
     * Java serialization compares this value when reading a stream, so keeping it at 1L lets
     * earlier serialized instances load after compatible edits, while changing it makes them fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private User user;                              // 问诊的用户
    private Doctor doctor;                          // 问诊的医生
    private ProductOrder productOrder;              // 问诊的订单
    private UserInterrogationRecord userInterrogationRecord;        // 最后一条问诊聊天记录
    private UcpaasUser ucpaasUser;                  // 用户的ucpaas信息
    /**
     * Starts as a fresh JsonBean, and setJsonBean cannot store null because it dereferences its
     * argument first, so getJsonBean never returns null.
     */
    private JsonBean jsonBean = new JsonBean();

    /**
     * Starts empty so callers can add records without a null check; setUserIntRecord stores
     * whatever reference it is given, null included.
     */
    private List<UserInterrogationRecord> userIntRecord = new ArrayList<>();

    /**
     * Elements are of this same class, so each queued entry has its own list and queue fields as
     * well.
     */
    private List<UserInterrogation> docUserInterrogationList = new ArrayList<>();       // 存放医生队列列表

    /**
     * Boxed and null until set, so unboxing getQueueUpNo() into an int before it is set throws
     * NullPointerException.
     */
    private Integer queueUpNo;              // 当前用户排队位置
    /**
     * A primitive, so it reads 0 on a new instance; nothing in this class changes it except setI.
     */
    private int i = 0;                      // 用于判断问诊列表是否存在当前用户
    /**
     * Starts at 0 and changes only through setUtid; the class does no counting itself.
     */
    private int utid = 0;                   // 用户咨询的次数
    /**
     * Starts at 0, unlike queueUpNo, which starts at null, so the two differ when unset.
     */
    private int DqqueueUpNo = 0;            // 医生队列前的所有位置
    /**
     * Boxed and null until set, unlike the int counters in UserInterrogationBean, which start at
     * 0.
     */
    private Integer userNotReadCount;        // 用户的消息未读数

    // 方便查询所取得的id
    private String sourceid;
    /**
     * The only id kept as a primitive, so an unset value reads as 0 rather than null.
     */
    private int userinterrogationid;
    private String poid;
    private Integer departmentId;
    private Integer doctorId;
    private String userId;
    /**
     * A Float, so amounts such as 0.1 are held only approximately; rounding is left to whoever
     * formats or sums them.
     */
    private Float currentprice;
    /**
     * The three timestamps are plain strings, and nothing here parses or orders them, so their
     * format is whatever the caller stores.
     */
    private String endtime;
    private String starttime;
    private String updatetime;
    private Integer state;
    private Integer interrogationtype;
    private String preconsultation;

    /**
     * Leaves the ids, prices and times null, the linked objects null, and only the list and
     * JsonBean fields pre-filled.
     */
    public UserInterrogation() {
    }

    /**
     * Copies eleven order and consultation values in parameter order; the user, doctor, order,
     * record, ucpaasUser, sourceid, userinterrogationid, hospitalId and patient fields keep their
     * defaults.
     */
    public UserInterrogation(String poid, Integer departmentId, Integer doctorId, String userId, Float currentprice,
            String endtime, String starttime, String updatetime, Integer state, Integer interrogationtype,
            String preconsultation) {
        this.poid = poid;
        this.departmentId = departmentId;
        this.doctorId = doctorId;
        this.userId = userId;
        this.currentprice = currentprice;
        this.endtime = endtime;
        this.starttime = starttime;
        this.updatetime = updatetime;
        this.state = state;
        this.interrogationtype = interrogationtype;
        this.preconsultation = preconsultation;
    }

    public Integer getUserNotReadCount() {
        return userNotReadCount;
    }

    public void setUserNotReadCount(Integer userNotReadCount) {
        this.userNotReadCount = userNotReadCount;
    }

    public int getDqqueueUpNo() {
        return DqqueueUpNo;
    }

    public void setDqqueueUpNo(int dqqueueUpNo) {
        DqqueueUpNo = dqqueueUpNo;
    }

    public int getUtid() {
        return utid;
    }

    public void setUtid(int utid) {
        this.utid = utid;
    }

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public Integer getQueueUpNo() {
        return queueUpNo;
    }

    public void setQueueUpNo(Integer queueUpNo) {
        this.queueUpNo = queueUpNo;
    }

    public List<UserInterrogation> getDocUserInterrogationList() {
        return docUserInterrogationList;
    }

    /**
     * Stores the given reference as is, so later changes the caller makes to that list show
     * through this bean.
     */
    public void setDocUserInterrogationList(List<UserInterrogation> docUserInterrogationList) {
        this.docUserInterrogationList = docUserInterrogationList;
    }

    public JsonBean getJsonBean() {
        return jsonBean;
    }

    /**
     * Overwrites the response of the passed bean with an empty string before storing it, so any
     * response the caller set is lost; a null argument throws NullPointerException and leaves the
     * field unchanged.
     */
    public void setJsonBean(JsonBean jsonBean) {
        jsonBean.setResponse("");
        this.jsonBean = jsonBean;
    }

    public int getUserinterrogationid() {
        return userinterrogationid;
    }

    public void setUserinterrogationid(int userinterrogationid) {
        this.userinterrogationid = userinterrogationid;
    }

    public String getPoid() {
        return poid;
    }

    public void setPoid(String poid) {
        this.poid = poid;
    }

    public Integer getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Integer departmentId) {
        this.departmentId = departmentId;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Float getCurrentprice() {
        return currentprice;
    }

    public void setCurrentprice(Float currentprice) {
        this.currentprice = currentprice;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getInterrogationtype() {
        return interrogationtype;
    }

    public void setInterrogationtype(Integer interrogationtype) {
        this.interrogationtype = interrogationtype;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public ProductOrder getProductOrder() {
        return productOrder;
    }

    public void setProductOrder(ProductOrder productOrder) {
        this.productOrder = productOrder;
    }

    public UserInterrogationRecord getUserInterrogationRecord() {
        return userInterrogationRecord;
    }

    public void setUserInterrogationRecord(UserInterrogationRecord userInterrogationRecord) {
        this.userInterrogationRecord = userInterrogationRecord;
    }

    public List<UserInterrogationRecord> getUserIntRecord() {
        return userIntRecord;
    }

    public void setUserIntRecord(List<UserInterrogationRecord> userIntRecord) {
        this.userIntRecord = userIntRecord;
    }

    public UcpaasUser getUcpaasUser() {
        return ucpaasUser;
    }

    public void setUcpaasUser(UcpaasUser ucpaasUser) {
        this.ucpaasUser = ucpaasUser;
    }

    /**
     * Declared here rather than with the other ids, and not set by either constructor, so it stays
     * null until setHospitalId is called.
     */
    private Integer hospitalId;

    public Integer getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(Integer hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getPreconsultation() {
        return preconsultation;
    }

    public void setPreconsultation(String preconsultation) {
        this.preconsultation = preconsultation;
    }

    /** 用户基本信息 **/
    private String name;
    /**
     * Kept as an Integer code; this class defines no mapping from numbers to values.
     */
    private Integer sex;
    private String idcard;
    /**
     * Age is a String, so no arithmetic or range check is done here.
     */
    private String age;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /** 主诉 **/
    private String subComplaint;

    public String getSubComplaint() {
        return subComplaint;
    }

    public void setSubComplaint(String subComplaint) {
        this.subComplaint = subComplaint;
    }

    /** 现病史 **/
    private String subThisDisease;

    public String getSubThisDisease() {
        return subThisDisease;
    }

    public void setSubThisDisease(String subThisDisease) {
        this.subThisDisease = subThisDisease;
    }

    /** 既往史 **/
    private String subBeforeDisease;

    public String getSubBeforeDisease() {

        return subBeforeDisease;
    }

    /**
     * Reads addr, which is declared further down; Java lets a method use a field declared later in
     * the class.
     */
    public String getAddr() {
        return addr;
    }

    public void setSubBeforeDisease(String subBeforeDisease) {
        this.subBeforeDisease = subBeforeDisease;
    }

    /** 过敏史 **/
    private String subFoodDisease;

    public String getSubFoodDisease() {
        return subFoodDisease;
    }

    public void setSubFoodDisease(String subFoodDisease) {
        this.subFoodDisease = subFoodDisease;
    }

    /** 个人史 **/
    private String subPersonalDisease;

    public String getSubPersonalDisease() {
        return subPersonalDisease;
    }

    public void setSubPersonalDisease(String subPersonalDisease) {
        this.subPersonalDisease = subPersonalDisease;
    }

    /** 家族史 **/
    private String subFamilyDisease;

    public String getSubFamilyDisease() {
        return subFamilyDisease;
    }

    public void setSubFamilyDisease(String subFamilyDisease) {
        this.subFamilyDisease = subFamilyDisease;
    }

    /** 体格检查 **/
    private String objHealthCheck;

    public String getObjHealthCheck() {
        return objHealthCheck;
    }

    public void setObjHealthCheck(String objHealthCheck) {
        this.objHealthCheck = objHealthCheck;
    }

    /** 辅助检查 **/
    private String objAuxCheck;

    public String getObjAuxCheck() {
        return objAuxCheck;
    }

    public void setObjAuxCheck(String objAuxCheck) {
        this.objAuxCheck = objAuxCheck;
    }

    /** 初步诊断 **/
    private String assFirstDiagnosis;

    public String getAssFirstDiagnosis() {
        return assFirstDiagnosis;
    }

    public void setAssFirstDiagnosis(String assFirstDiagnosis) {
        this.assFirstDiagnosis = assFirstDiagnosis;
    }

    /** 诊疗建议 **/
    private String planProposal;

    public String getPlanProposal() {
        return planProposal;
    }

    public void setPlanProposal(String planProposal) {
        this.planProposal = planProposal;
    }

    /** 健康指导 **/
    private String planHealthy;

    public String getPlanHealthy() {
        return planHealthy;
    }

    public void setPlanHealthy(String planHealthy) {
        this.planHealthy = planHealthy;
    }

    /** 就诊时间 **/
    private String askDate;

    public String getAskDate() {
        return askDate;
    }

    public void setAskDate(String askDate) {
        this.askDate = askDate;
    }

    /** 患者电话 **/
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** 婚否 **/
    private String maritalStats;

    public String getMaritalStats() {
        return maritalStats;
    }

    public void setMaritalStats(String maritalStats) {
        this.maritalStats = maritalStats;
    }

    /** 国籍（民族） **/
    private String nationality;

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /** 职业 **/
    private String occupation;

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    /** 户籍地址 **/
    private String addr;

    /**
     * Plain setter; its getter sits higher up, next to getSubBeforeDisease.
     */
    public void setAddr(String addr) {
        this.addr = addr;
    }

    /** 文化程度 **/
    private String educational;

    public String getEducational() {
        return educational;
    }

    public void setEducational(String educational) {
        this.educational = educational;
    }

    /** 咨询职业 **/
    private String service;

    /**
     * Like the other free-text patient fields, this is stored and returned unchanged with no
     * length or content check.
     */
    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }



}
