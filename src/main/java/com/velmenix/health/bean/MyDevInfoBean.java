package com.velmenix.health.bean;

/**
 * State of the fetal monitor lease of the user (-1 none).
 */
public class MyDevInfoBean {
    /**
     * status is text, so the "none" case is the string "-1", not a number.
     */
    private String status;
    private String fhrLeaseId;

    public String getStatus() {
        return status;
    }

    public String getFhrLeaseId() {
        return fhrLeaseId;
    }
}
