/*
 * Parsed survey result. The PropertyField annotations map the response's url and data keys onto
 * fields, and data is read as a list of AdviceResponseData entries holding hospital id and name,
 * opinion id, subject, creation date and creator name. The getters return the parsed values
 * without null checks.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * 问卷调查解析类
 */
public class AdviceSurveyResultInfo extends ResultInfo {
    @PropertyField(name = "url", negligible = true)
    public String url;
    /**
     * The JSON key is data but the field is named datas. nestedClass names the type each list
     * element is parsed into.
     */
    @PropertyField(name = "data", negligible = true, nestedClass = AdviceResponseData.class)
    private List<AdviceResponseData> datas;

    public String getUrl() {
        return url;
    }

    /**
     * Returns the field's own list, not a copy, so a caller that changes it changes this result.
     */
    public List<AdviceResponseData> getDatas() {
        return datas;
    }

    /**
     * One survey entry. Each field is filled from the JSON key of the same name, and the setters
     * let entries be built or edited outside parsing.
     */
    public static class AdviceResponseData implements ISubBean {

        @PropertyField(name = "hospitalId")
        String hospitalId;

        @PropertyField(name = "hospitalName")
        String hospitalName;

        @PropertyField(name = "opinionId")
        String opinionId;

        @PropertyField(name = "subject")
        String subject;

        @PropertyField(name = "createDate")
        String createDate;

        @PropertyField(name = "createUserName")
        String createUserName;

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getOpinionId() {
            return opinionId;
        }

        public void setOpinionId(String opinionId) {
            this.opinionId = opinionId;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }
    }

}
