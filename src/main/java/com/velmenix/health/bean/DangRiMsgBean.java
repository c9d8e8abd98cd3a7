package com.velmenix.health.bean;

/**
 * Patient data given in the msg of the cost lists.
 */
public class DangRiMsgBean {
    /**
     * The fields hold text as received, and date is not parsed here.
     */
    private String sex;
    private String date;
    private String inHosipitalId;

    public String getSex() {
        return sex;
    }

    public String getDate() {
        return date;
    }

    public String getInHosipitalId() {
        return inHosipitalId;
    }
}
