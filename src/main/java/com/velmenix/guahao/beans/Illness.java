/*
 * Holds one illness entry: a set of descriptive text fields, two boxed numbers for ordering and a
 * flag, and lists relating it to Doctor, Druglibrary, Department, Hospital and Symptom objects.
 * The class has only getters and setters, each passing its field through unchanged. It declares no
 * constructor, so only the implicit no-argument one exists. The related lists start out
 * differently: symptomList begins as an empty list, while the other four begin null, and code
 * iterating them must allow for that.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Illness implements Serializable {

    /**
     * Fixed serialization version. Changing it breaks deserialization of instances stored earlier.
     */
    private static final long serialVersionUID = 1L;
    private String id;                             // ID
    private String illName;                        // 疾病名称
    private String illCode;                        // 编码
    private String illFoodTxt;                     // 饮食注意事项
    private String illPathogenyTxt;                // 病因
    private String illCheckTxt;                    // 所需检查
    private String illConcurrentTxt;               // 常见并发症
    private String illNursingTxt;                  // 护理
    private String illSymptomsTxt;                 // 症状表现
    private String illImg;                         // 图片
    private String illAlias;                       // 别名
    private String illIncidence;                   // 发病率
    private String illInfectivity;                 // 传染性
    private String illMedicalInsurance;            // 医保范围
    private String illTxt;                         // 描述
    /**
     * sortno and comflg are boxed Integers, null until set. Unboxing an unset one into an int
     * throws NullPointerException.
     */
    private Integer sortno;                        // 排序编号
    private Integer comflg;                        // 科室巡诊标志（1-科室巡诊，0-正常值）

    /**
     * Null until setDoctor is called, unlike symptomList. The same holds for druglibrary,
     * department and hospitalList.
     */
    private List<Doctor>        doctor;            // 所属医生表集合
    private List<Druglibrary>   druglibrary;       // 所属药品表集合
    private List<Department>    department;        // 所属科室表集合
    private List<Hospital>      hospitalList;
    /**
     * Starts as an empty ArrayList on every instance, so getSymptomList gives a usable list on a
     * freshly created object.
     */
    private List<Symptom>       symptomList        = new ArrayList<Symptom>(); // 疾病表 有外键来自Symptom表



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, not a copy. Changes made through it are visible to every
     * holder of this Illness.
     */
    public List<Doctor> getDoctor() {
        return doctor;
    }

    public void setDoctor(List<Doctor> doctor) {
        this.doctor = doctor;
    }

    public List<Druglibrary> getDruglibrary() {
        return druglibrary;
    }

    public void setDruglibrary(List<Druglibrary> druglibrary) {
        this.druglibrary = druglibrary;
    }

    public List<Department> getDepartment() {
        return department;
    }

    public void setDepartment(List<Department> department) {
        this.department = department;
    }

    public List<Hospital> getHospitalList() {
        return hospitalList;
    }

    public void setHospitalList(List<Hospital> hospitalList) {
        this.hospitalList = hospitalList;
    }

    public String getIllName() {
        return illName;
    }

    public void setIllName(String illName) {
        this.illName = illName;
    }

    public String getIllCode() {
        return illCode;
    }

    public void setIllCode(String illCode) {
        this.illCode = illCode;
    }

    public String getIllFoodTxt() {
        return illFoodTxt;
    }

    public void setIllFoodTxt(String illFoodTxt) {
        this.illFoodTxt = illFoodTxt;
    }

    public String getIllPathogenyTxt() {
        return illPathogenyTxt;
    }

    public void setIllPathogenyTxt(String illPathogenyTxt) {
        this.illPathogenyTxt = illPathogenyTxt;
    }

    public String getIllCheckTxt() {
        return illCheckTxt;
    }

    public void setIllCheckTxt(String illCheckTxt) {
        this.illCheckTxt = illCheckTxt;
    }

    public String getIllConcurrentTxt() {
        return illConcurrentTxt;
    }

    public void setIllConcurrentTxt(String illConcurrentTxt) {
        this.illConcurrentTxt = illConcurrentTxt;
    }

    public String getIllNursingTxt() {
        return illNursingTxt;
    }

    public void setIllNursingTxt(String illNursingTxt) {
        this.illNursingTxt = illNursingTxt;
    }

    public String getIllSymptomsTxt() {
        return illSymptomsTxt;
    }

    public void setIllSymptomsTxt(String illSymptomsTxt) {
        this.illSymptomsTxt = illSymptomsTxt;
    }

    public String getIllImg() {
        return illImg;
    }

    public void setIllImg(String illImg) {
        this.illImg = illImg;
    }

    public String getIllAlias() {
        return illAlias;
    }

    public void setIllAlias(String illAlias) {
        this.illAlias = illAlias;
    }

    public String getIllIncidence() {
        return illIncidence;
    }

    public void setIllIncidence(String illIncidence) {
        this.illIncidence = illIncidence;
    }

    public String getIllInfectivity() {
        return illInfectivity;
    }

    public void setIllInfectivity(String illInfectivity) {
        this.illInfectivity = illInfectivity;
    }

    public String getIllMedicalInsurance() {
        return illMedicalInsurance;
    }

    public void setIllMedicalInsurance(String illMedicalInsurance) {
        this.illMedicalInsurance = illMedicalInsurance;
    }

    public String getIllTxt() {
        return illTxt;
    }

    public void setIllTxt(String illTxt) {
        this.illTxt = illTxt;
    }

    public Integer getSortno() {
        return sortno;
    }

    public void setSortno(Integer sortno) {
        this.sortno = sortno;
    }

    public Integer getComflg() {
        return comflg;
    }

    public void setComflg(Integer comflg) {
        this.comflg = comflg;
    }

    /**
     * Returns the live list, so adding to it fills this object's own symptomList.
     */
    public List<Symptom> getSymptomList() {
        return symptomList;
    }

    /**
     * Replaces the list reference. Passing null makes later getSymptomList calls return null
     * instead of the empty default.
     */
    public void setSymptomList(List<Symptom> symptomList) {
        this.symptomList = symptomList;
    }
}
