/*
 * Lists pharmacies as an array of entries, each with an id, code, name, phone and processing type,
 * all read-only strings.
 */
package com.velmenix.health.bean;

/**
 * Pharmacies that have the medicines of a prescription.
 */
public class YaoQiBean {
    /**
     * getContent returns this array field itself, so a caller's changes to its elements show in
     * the bean; it is null until filled.
     */
    private Content[] content;

    public static class Content {
        private String institutionId;
        private String institutionCode;
        private String institutionName;
        private String institutionPhone;
        private String prescriptionProcessType;

        public String getInstitutionId() {
            return institutionId;
        }

        public String getInstitutionCode() {
            return institutionCode;
        }

        public String getInstitutionName() {
            return institutionName;
        }

        public String getInstitutionPhone() {
            return institutionPhone;
        }

        public String getPrescriptionProcessType() {
            return prescriptionProcessType;
        }
    }

    public Content[] getContent() {
        return content;
    }
}
