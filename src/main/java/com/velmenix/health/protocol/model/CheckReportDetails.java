/*
 * Plain holder for one check report: patient and order fields that all start as empty strings,
 * plus a list of result items.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class CheckReportDetails {

    //    testName	项目
//    units	单位
//    ranges	参考值
//    result	结果
//    resultFlag	状态
    public String orderName = "";
    public String sex = "";
    public String createDate = "";
    public String diagnoses = "";
    public String checkReportDetailId = "";
    public String department = "";
    public String patientId = "";
    public String specimen = "";
    public String age = "";
    public String name = "";
    public String barCode = "";
    public String hospitalId = "";
    public String type = "";
    public String doctor = "";
    public String cardNo = "";
    public String motherId = "";
    /**
     * Typed as Object, so this class gives its content no fixed shape.
     */
    public Object checkReport;
    /**
     * No default, so this list is null until set; check for null before iterating.
     */
    public List<CheckReportDetailItemsEntity> checkReportDetailItems;

    /**
     * Inner, not static, so each item needs an enclosing CheckReportDetails instance. Every field
     * starts null, and number-like values such as sort are held as strings.
     */
    public class CheckReportDetailItemsEntity {
        public String units;
        public String checkReportDetailId;
        public String result;
        public String testName;
        public String specimenEstimate;
        public String specimenSource;
        public Object checkReportDetail;
        public String lmp;
        public String createDate;
        public String cellQuantity;
        public String resultFlag;
        public String ranges;
        public String testCode;
        public String sort;
        public String tbs;
        public String makeGlass;
        public String checkReportDetailItemId;
    }
}
