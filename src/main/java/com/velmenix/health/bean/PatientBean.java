/*
 * Wraps a status string and one nested record with the patient's name and ID number; both levels
 * are read-only, and getData returns null until data is filled.
 */
package com.velmenix.health.bean;

/**
 * The patient data of the user.
 */
public class PatientBean {
    private String status;
    private Data data;

    public static class Data {
        private String patientName;
        private String patientIdNumber;

        public String getPatientName() {
            return patientName;
        }

        public String getPatientIdNumber() {
            return patientIdNumber;
        }
    }

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
