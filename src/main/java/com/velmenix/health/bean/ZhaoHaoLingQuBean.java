package com.velmenix.health.bean;

/**
 * Answer of the card number check.
 */
public class ZhaoHaoLingQuBean {
    /**
     * This is a primitive boolean, so a missing value reads as false.
     */
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
