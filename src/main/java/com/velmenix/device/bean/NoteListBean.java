/*
 * Shape of a list reply: msg, code and status describe the outcome, totals is a count, and data
 * holds the records as DataBean items. Values go in and out only through getters and setters,
 * which store whatever they receive, so any field may be null or zero if it was never set. Both
 * the outer class and DataBean are Serializable, so a whole reply, records included, can be
 * written with Java serialization.
 */
package com.velmenix.device.bean;

import java.io.Serializable;
import java.util.List;

public class NoteListBean implements Serializable {

    private String msg;
    /**
     * Kept as an int, so an unset code reads as 0 rather than null.
     */
    private int code;
    private String status;
    /**
     * Stored separately from data; nothing here ties it to data.size(), so callers must not assume
     * the two match.
     */
    private int totals;
    /**
     * Stays null until setData is called, and getData returns it without a copy, so callers should
     * check for null and know that changes to the list show up here.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotals() {
        return totals;
    }

    public void setTotals(int totals) {
        this.totals = totals;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record, with every value held as a String, numbers included. Because the class is an
     * inner class and not static, each instance keeps a hidden reference to a NoteListBean. Java
     * serialization of a DataBean therefore also writes that enclosing bean, which works only
     * because NoteListBean is itself Serializable.
     */
    public class DataBean implements Serializable {
        private String fhrId;
        private String fhr;
        private String duration;
        private String contraction;
        private String payStatus;
        private String heartRate;
        private String consultStatus;
        private String createDate;
        private String weight;
        private String girth;
        private String type;
        private String timeType;
        private String gestation;
        private String dateFormat;
        private String motherId;
        /**
         * Text here, while ResaultDetail in QuickenResault holds effectiveTimes and totalTimes as
         * ints, so moving values between the two types needs parsing.
         */
        private String analysisScore;
        private String effectiveTimes;
        private String totalTimes;

        public String getFhrId() {
            return fhrId;
        }

        public void setFhrId(String fhrId) {
            this.fhrId = fhrId;
        }

        public String getFhr() {
            return fhr;
        }

        public void setFhr(String fhr) {
            this.fhr = fhr;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getContraction() {
            return contraction;
        }

        public void setContraction(String contraction) {
            this.contraction = contraction;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(String heartRate) {
            this.heartRate = heartRate;
        }

        public String getConsultStatus() {
            return consultStatus;
        }

        public void setConsultStatus(String consultStatus) {
            this.consultStatus = consultStatus;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getGirth() {
            return girth;
        }

        public void setGirth(String girth) {
            this.girth = girth;
        }

        public String getEffectiveTimes() {
            return effectiveTimes;
        }

        public void setEffectiveTimes(String effectiveTimes) {
            this.effectiveTimes = effectiveTimes;
        }

        public String getTotalTimes() {
            return totalTimes;
        }

        public void setTotalTimes(String totalTimes) {
            this.totalTimes = totalTimes;
        }

        public String getTimeType() {
            return timeType;
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }

        public String getGestation() {
            return gestation;
        }

        public void setGestation(String gestation) {
            this.gestation = gestation;
        }

        public String getDateFormat() {
            return dateFormat;
        }

        public void setDateFormat(String dateFormat) {
            this.dateFormat = dateFormat;
        }

        public String getAnalysisScore() {
            return analysisScore;
        }

        public void setAnalysisScore(String analysisScore) {
            this.analysisScore = analysisScore;
        }

        public String getMotherId() {
            return motherId;
        }

        public void setMotherId(String motherId) {
            this.motherId = motherId;
        }
    }
}
