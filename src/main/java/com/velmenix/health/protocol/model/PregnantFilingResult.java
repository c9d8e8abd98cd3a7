/*
 * Holds the reply to a pregnant-woman filing request. It is a ResultInfo subclass whose single
 * data field carries one PregnantFilingData record. The record is flat and all strings, covering
 * the woman's basic and pregnancy details and her spouse's details, each with a plain getter and
 * setter. Unlike several sibling models, none of its @PropertyField annotations sets negligible,
 * so each one leaves that setting at the annotation's default.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

/**
 * 孕妇建档结果实体类
 */
public class PregnantFilingResult extends ResultInfo {

    public PregnantFilingData getData() {
        return data;
    }

    /**
     * The single nested record from key "data". getData returns this same object, not a copy, and
     * returns null until the field is assigned.
     */
    @PropertyField(name = "data", nestedClass = PregnantFilingData.class)
    private PregnantFilingData data;

    /**
     * Flat record with package-private fields, so apart from the setters below only same-package
     * code or reflection can assign them. toString is not overridden, so printing an instance
     * shows Object's default text and none of these values.
     */
    public static class PregnantFilingData implements ISubBean {
        @PropertyField(name = "nation")
        String nation;// 民族
        @PropertyField(name = "gestation")
        String gestation;// 孕周或状态
        @PropertyField(name = "curMenstruation")
        String curMenstruation;// 末次月经
        /**
         * Like every value here, ages are kept as the strings received; nothing parses them or
         * checks their range.
         */
        @PropertyField(name = "age")
        String age;// 年龄
        @PropertyField(name = "hometown")
        String hometown;// 籍贯
        @PropertyField(name = "spousePhone")
        String spousePhone;// 丈夫电话
        @PropertyField(name = "liveAdress")
        String liveAdress;// 住址
        /**
         * Stored as text next to curMenstruation; nothing in this class derives one from the
         * other.
         */
        @PropertyField(name = "edc")
        String edc;// 预产期
        @PropertyField(name = "motherId")
        String motherId;//主键ID
        @PropertyField(name = "spouseAge")
        String spouseAge;//丈夫年龄
        @PropertyField(name = "spouseName")
        String spouseName;//丈夫姓名
        @PropertyField(name = "spouseHealth")
        String spouseHealth;//丈夫健康状况
        @PropertyField(name = "spouseCompany")
        String spouseCompany;//丈夫工作单位
        @PropertyField(name = "risk")
        String risk;//风险等级
        @PropertyField(name = "identity")
        String identity;//身份证号码

        /**
         * The getter and setter pairs below are bare field access with no trimming or null checks,
         * so a null passed in stays null.
         */
        public String getCurMenstruation() {
            return curMenstruation;
        }

        public void setCurMenstruation(String curMenstruation) {
            this.curMenstruation = curMenstruation;
        }

        public String getMotherId() {
            return motherId;
        }

        public void setMotherId(String motherId) {
            this.motherId = motherId;
        }

        public String getSpouseAge() {
            return spouseAge;
        }

        public void setSpouseAge(String spouseAge) {
            this.spouseAge = spouseAge;
        }

        public String getSpouseName() {
            return spouseName;
        }

        public void setSpouseName(String spouseName) {
            this.spouseName = spouseName;
        }

        public String getRisk() {
            return risk;
        }

        public void setRisk(String risk) {
            this.risk = risk;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getSpouseHealth() {
            return spouseHealth;
        }

        public void setSpouseHealth(String spouseHealth) {
            this.spouseHealth = spouseHealth;
        }

        public String getSpouseCompany() {
            return spouseCompany;
        }

        public void setSpouseCompany(String spouseCompany) {
            this.spouseCompany = spouseCompany;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getHometown() {
            return hometown;
        }

        public void setHometown(String hometown) {
            this.hometown = hometown;
        }

        public String getSpousePhone() {
            return spousePhone;
        }

        public void setSpousePhone(String spousePhone) {
            this.spousePhone = spousePhone;
        }

        public String getGestation() {
            return gestation;
        }

        public void setGestation(String gestation) {
            this.gestation = gestation;
        }

        public String getLiveAdress() {
            return liveAdress;
        }

        public void setLiveAdress(String liveAdress) {
            this.liveAdress = liveAdress;
        }

        public String getEdc() {
            return edc;
        }

        public void setEdc(String edc) {
            this.edc = edc;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

    }

}
