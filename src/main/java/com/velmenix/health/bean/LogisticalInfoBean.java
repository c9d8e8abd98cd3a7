/*
 * Holds an order's delivery company, tracking number, contact phone and tracking link, all as
 * read-only text with no setters, so each is null until filled.
 */
package com.velmenix.health.bean;

/**
 * Delivery data of a medicine order.
 */
public class LogisticalInfoBean {
    private String logisticsCompany;
    private String logisticsNo;
    private String logisticsMobile;
    private String logisticsUrl;

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public String getLogisticsMobile() {
        return logisticsMobile;
    }

    public String getLogisticsUrl() {
        return logisticsUrl;
    }
}
