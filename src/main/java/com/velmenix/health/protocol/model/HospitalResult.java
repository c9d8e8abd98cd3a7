/*
 * Maps a JSON reply whose "data" list becomes HospitalData beans. Unlike most beans here they have
 * setters, so code can build the same objects itself. They also carry a selected flag that no JSON
 * key fills.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * A page of hospitals; HospitalData is also filled by hand from the REST hospital list.
 */
public class HospitalResult extends ResultInfo {

    @PropertyField(name = "data", negligible = true, nestedClass = HospitalData.class)
    private List<HospitalData> data;

    public List<HospitalData> getData() {
        return data;
    }

    public static class HospitalData implements ISubBean {
        @PropertyField(name = "hospitalId", negligible = true)
        private String hospitalId;
        @PropertyField(name = "hospitalName", negligible = true)
        private String hospitalName;
        @PropertyField(name = "logo", negligible = true)
        private String logo;
        /**
         * distance is a string, so comparing or sorting by it needs parsing first.
         */
        @PropertyField(name = "distance", negligible = true)
        private String distance;
        /**
         * Not sent by the server; false unless a list marks it.
         */
        private boolean selected;

        public String getHospitalId() {
            return hospitalId;
        }

        /**
         * Setters like this one are how the objects are filled by hand; a field left unset stays
         * null.
         */
        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
