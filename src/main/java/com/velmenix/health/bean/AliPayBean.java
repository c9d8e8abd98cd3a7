/*
 * Pairs an order id with a payment parameter string; both are plain mutable fields, and neither is
 * checked, so either may be null.
 */
package com.velmenix.health.bean;

public class AliPayBean {
    String orderId;
    String payParams;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayParams() {
        return payParams;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }
}
