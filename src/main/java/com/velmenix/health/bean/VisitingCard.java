/*
 * Holds a status string and a list of medical cards, each with a card id, card number, patient
 * name, identity and an ext2 value.
 */
package com.velmenix.health.bean;

import java.util.List;

/**
 * The medical cards of the user.
 */
public class VisitingCard {
    private String status;
    /**
     * getData returns this list itself, not a copy, and gives null if no list was filled, so
     * callers should check before looping.
     */
    private List<DataBean> data;

    public static class DataBean {
        private String medicalCardId;
        private String cardNo;
        private String patientName;
        private String identity;
        private String ext2;

        public String getMedicalCardId() {
            return medicalCardId;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getIdentity() {
            return identity;
        }

        public String getExt2() {
            return ext2;
        }
    }

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }
}
