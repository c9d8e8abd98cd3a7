/*
 * Plain public-field model of one order row. amount and deposit are doubles, the other scalar
 * fields are strings, and items holds HomeZhuanjiaInteractBean entries.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class OrderListItemDataEntity {
    public double amount;
    public String commentApproval;
    public String commentContent;
    public String commentScore;
    public String completeDate;
    public String createDate;
    public String currency;
    public double deposit;
    public String extend;
    public String logisticsNo;
    public String module;
    public String orderId;
    public String orderNum;
    public String overTime;
    public String pharmacyAddress;
    public String pharmacyName;
    public String sessionStatus;
    public String status;
    public List<HomeZhuanjiaInteractBean> items;

}
