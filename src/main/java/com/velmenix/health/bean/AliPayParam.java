package com.velmenix.health.bean;

/**
 * Body of a pay request: the order and the pay type (also used for UnionPay).
 */
public class AliPayParam {
    private String orderId;
    /**
     * Both fields stay null until their setters are called.
     */
    private String payType;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
