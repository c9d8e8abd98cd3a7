/*
 * Groups up to three ResaultDetail slots (am, pm, night) with an analysis result and score, both
 * kept as strings. Each detail keeps its node list as a raw JSON string in nodeJson and parses it
 * with Gson only when getNodeJson is called. A caller sets or receives nodeJson first and reads
 * the parsed list afterwards.
 */
package com.velmenix.device.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class QuickenResault implements Serializable {
    private ResaultDetail am;
    private ResaultDetail pm;
    private ResaultDetail night;
    private String analysisResult;
    private String analysisScore;

    public ResaultDetail getAm() {
        return am;
    }

    public void setAm(ResaultDetail am) {
        this.am = am;
    }

    public ResaultDetail getPm() {
        return pm;
    }

    public void setPm(ResaultDetail pm) {
        this.pm = pm;
    }

    public ResaultDetail getNight() {
        return night;
    }

    public void setNight(ResaultDetail night) {
        this.night = night;
    }

    public String getAnalysisResult() {
        return analysisResult;
    }

    public void setAnalysisResult(String analysisResult) {
        this.analysisResult = analysisResult;
    }

    public String getAnalysisScore() {
        return analysisScore;
    }

    public void setAnalysisScore(String analysisScore) {
        this.analysisScore = analysisScore;
    }

    /**
     * One slot's counts, type and date text, plus its node list held unparsed. Being an inner
     * class that is not static, each instance needs an enclosing QuickenResault.
     */
    public class ResaultDetail {

        private int effectiveTimes;
        private int totalTimes;
        private String timeType;
        /**
         * Public and raw: the JSON text is stored as given and is read only by getNodeJson.
         */
        public String nodeJson;
        private String dateFormat;
        private String gestation;

        public int getEffectiveTimes() {
            return effectiveTimes;
        }

        public void setEffectiveTimes(int effectiveTimes) {
            this.effectiveTimes = effectiveTimes;
        }

        public int getTotalTimes() {
            return totalTimes;
        }

        public void setTotalTimes(int totalTimes) {
            this.totalTimes = totalTimes;
        }

        public String getTimeType() {
            return timeType;
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }

        public String getDateFormat() {
            return dateFormat;
        }

        public void setDateFormat(String dateFormat) {
            this.dateFormat = dateFormat;
        }

        public String getGestation() {
            return gestation;
        }

        public void setGestation(String gestation) {
            this.gestation = gestation;
        }

        /**
         * Builds a new Gson and parses on every call, with no caching, so each call returns a
         * fresh list. Example: nodeJson [{"time":1}] yields one QuickenBean whose time is 1. A
         * null nodeJson gives null, and malformed text makes Gson throw.
         */
        public List<QuickenBean> getNodeJson() {
            Gson gson = new Gson();
            return gson.fromJson(nodeJson, new TypeToken<List<QuickenBean>>() {
            }.getType());
        }
    }
}
