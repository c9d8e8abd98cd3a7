/*
 * Plain check-up reminder record. content is the only String without an empty default, and
 * remindDays starts at 0.
 */
package com.velmenix.health.protocol.model;

public class BabyTijian {

    public String title = "";
    public String remindTime = "";
    public String checkDate = "";
    public String content;
    public int remindDays;
    public String remindDateTime = "";
    public String summary = "";
    public String checkId = "";
    public String doed = "";
}
