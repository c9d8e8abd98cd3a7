/*
 * Holds one page of nearby hospitals as an array of entries, each with an id, name, logo and
 * distance kept as text; nothing here sorts or converts the distance.
 */
package com.velmenix.health.bean;

/**
 * One page of hospitals near a place.
 */
public class HospitalBean {
    private Content[] content;

    public static class Content {
        private String hospitalId;
        private String hospitalName;
        private String logo;
        private String distance;

        public String getHospitalId() {
            return hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getLogo() {
            return logo;
        }

        public String getDistance() {
            return distance;
        }
    }

    /**
     * Returns the field's own array, not a copy, so a caller's changes show up in this bean; it is
     * null until filled.
     */
    public Content[] getContent() {
        return content;
    }
}
