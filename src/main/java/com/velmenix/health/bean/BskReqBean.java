package com.velmenix.health.bean;

/**
 * Body of the CMB (bank) pay request.
 */
public class BskReqBean {
    /**
     * It has the same fields as AliPayParam but is kept as a separate type for the CMB request.
     */
    private String orderId;
    private String payType;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
