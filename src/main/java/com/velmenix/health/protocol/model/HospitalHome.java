/*
 * Maps a JSON reply whose "data" list becomes DataBean objects, one per hospital, with descriptive
 * fields that the beans expose through getters only.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * Hospitals offering online consultation, with their grade, summary and count of consultations.
 */
public class HospitalHome extends ResultInfo {

    @PropertyField(name = "data", negligible = true, nestedClass = DataBean.class)
    private List<DataBean> data;

    /**
     * Every field is a String read from the JSON key of the same name.
     */
    public static class DataBean implements ISubBean {
        @PropertyField(name = "hospitalName", negligible = true)
        private String hospitalName;
        @PropertyField(name = "logo", negligible = true)
        private String logo;
        @PropertyField(name = "grade", negligible = true)
        private String grade;
        @PropertyField(name = "digest", negligible = true)
        private String digest;
        /**
         * advisoryCount and distance are strings, not numbers, so callers that compute or sort
         * with them must parse them first.
         */
        @PropertyField(name = "advisoryCount", negligible = true)
        private String advisoryCount;
        @PropertyField(name = "distance", negligible = true)
        private String distance;

        public String getHospitalName() {
            return hospitalName;
        }

        public String getLogo() {
            return logo;
        }

        public String getGrade() {
            return grade;
        }

        public String getDigest() {
            return digest;
        }

        public String getAdvisoryCount() {
            return advisoryCount;
        }

        public String getDistance() {
            return distance;
        }
    }
}
