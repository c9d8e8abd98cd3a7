/*
 * Models one response wrapper: status, message, code and a totals count around a single DataBean
 * record, which in turn nests a ReprotBean and an image list. The types only hold data through
 * getters, setters or public fields, with one exception. DataBean keeps the analysis score as a
 * raw JSON string, and getAnalysisScore parses it with Gson into an AnalysisScore and its Param on
 * each call. The nested types are non-static inner classes, so every instance is tied to an
 * enclosing instance of its outer class.
 */
package com.velmenix.device.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class FhrDetailBean implements Serializable {

    /**
     * totals and code are primitives and read 0 when never set, while status, msg and data read
     * null.
     */
    private String status;
    private int totals;
    private String msg;
    private DataBean data;
    private int code;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * As a non-static inner class, each DataBean holds a hidden reference to its FhrDetailBean, so
     * Java serialization of a DataBean also writes that outer object.
     */
    public class DataBean implements Serializable {

        private String payStatus;
        /**
         * heartRate, fhrDatasJson and fhrDatas are typed Object, so callers get no type checking
         * and must inspect or cast whatever was stored.
         */
        private Object heartRate;
        /**
         * Kept as raw JSON text; only getAnalysisScore turns it into an object.
         */
        private String analysisScore;
        private String analysisResult;
        private String hospitalId;
        private String createDate;
        private String consultStatus;
        private Object fhrDatasJson;
        private String hospitalName;
        private Object fhrDatas;
        private String fhrDataUrl;
        private String contraction;
        private String fhr;
        private String duration;
        private String audioUrl;
        private String fhrId;
        /**
         * These fields are public with no accessors, so callers read and write them directly,
         * unlike the private fields above.
         */
        public String girth;
        public String weight;
        public String gestation;
        public String type;
        public String note;
        /**
         * Holds the nested ReprotBean and stays null unless assigned.
         */
        public ReprotBean report;
        /**
         * Uses WeightAndGrithBean.weightPicDetail as the element type.
         */
        public List<WeightAndGrithBean.weightPicDetail> imageList;


        public String getFhr() {
            return fhr;
        }

        public void setFhr(String fhr) {
            this.fhr = fhr;
        }

        public String getFhrId() {
            return fhrId;
        }

        public void setFhrId(String fhrId) {
            this.fhrId = fhrId;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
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

        public String getFhrDataUrl() {
            return fhrDataUrl;
        }

        public void setFhrDataUrl(String fhrDataUrl) {
            this.fhrDataUrl = fhrDataUrl;
        }

        public Object getFhrDatas() {
            return fhrDatas;
        }

        public void setFhrDatas(Object fhrDatas) {
            this.fhrDatas = fhrDatas;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public Object getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(Object heartRate) {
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

        public Object getFhrDatasJson() {
            return fhrDatasJson;
        }

        public void setFhrDatasJson(Object fhrDatasJson) {
            this.fhrDatasJson = fhrDatasJson;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getAnalysisResult() {
            return analysisResult;
        }

        public void setAnalysisResult(String analysisResult) {
            this.analysisResult = analysisResult;
        }

        /**
         * Parses the stored string with a fresh Gson on every call, so each call returns a new
         * AnalysisScore and changes to a returned object are not kept. A null string yields null,
         * and malformed JSON throws JsonSyntaxException.
         */
        public AnalysisScore getAnalysisScore() {
            return new Gson().fromJson(analysisScore, AnalysisScore.class);
        }

        /**
         * The setter takes the JSON text while the getter returns the parsed AnalysisScore, so the
         * two types differ.
         */
        public void setAnalysisScore(String analysisScore) {
            this.analysisScore = analysisScore;
        }
    }

    /**
     * Holds names, dates, hospital details and the ask, answer and diagnosis, all as strings;
     * dates stay unparsed text.
     */
    public class ReprotBean implements Serializable {

        private String gestationalAge;
        private String answerDatetime;
        private String name;
        private String age;
        private String hospitalName;
        private String answer;
        private String hospitalId;
        private String askDatetime;
        private String ask;
        private String orderId;
        private String diagnosis;
        /**
         * phone alone is public and has no getter or setter.
         */
        public String phone;
        private String answerer;
        private String answererName;

        public String getGestationalAge() {
            return gestationalAge;
        }

        public void setGestationalAge(String gestationalAge) {
            this.gestationalAge = gestationalAge;
        }

        public String getAnswerDatetime() {
            return answerDatetime;
        }

        public void setAnswerDatetime(String answerDatetime) {
            this.answerDatetime = answerDatetime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getAskDatetime() {
            return askDatetime;
        }

        public void setAskDatetime(String askDatetime) {
            this.askDatetime = askDatetime;
        }

        public String getAsk() {
            return ask;
        }

        public void setAsk(String ask) {
            this.ask = ask;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public String getAnswerer() {
            return answerer;
        }

        public void setAnswerer(String answerer) {
            this.answerer = answerer;
        }

        public String getAnswererName() {
            return answererName;
        }

        public void setAnswererName(String answererName) {
            this.answererName = answererName;
        }
    }

    /**
     * Target type of the Gson parse in getAnalysisScore; unlike the other nested types it does not
     * implement Serializable, and its fields are public with no accessors.
     */
    public class AnalysisScore {

        public int errmsg;
        public Param param;

        public class Param {

            public float lr;
            /**
             * The array fields are null unless assigned, so check them before indexing.
             */
            public int[] totalscore;
            public int[] advise;
            public int[] bestspan;
            public String result;
            public float stv;
            public int[] type;

            /**
             * Although it is declared with no parameters, as a non-static inner class it still
             * takes the enclosing AnalysisScore implicitly.
             */
            public Param() {

            }
        }


    }
}
