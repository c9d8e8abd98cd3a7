package com.velmenix.health.bean;

/**
 * Delivery summary shown in an order list item.
 */
public class LogisticsInfosBean {
    /**
     * Read-only here; each getter returns null when the field was never filled.
     */
    private String medicineName;
    private String userName;
    private String address;

    public String getMedicineName() {
        return medicineName;
    }

    public String getUserName() {
        return userName;
    }

    public String getAddress() {
        return address;
    }
}
