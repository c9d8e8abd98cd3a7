/*
 * Groups a record id, a time-type label and a current-time string as public String fields.
 */
package com.velmenix.device.bean;

public class TodayQuickenBean {
    public String fhrId;
    public String timeType;
    public String curentTime;
}
