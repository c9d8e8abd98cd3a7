/*
 * Plain summary row for a check report list, with ids, barcode, state, order, note and dates, all
 * null until set.
 */
package com.velmenix.health.protocol.model;

public class CheckReportListItme {

    public String checkReportId;
    public String note;
    public String date;//只有年月日
    public String barcode;
    public String state;
    public String order;
    public String motherId;
    public String createDate;
}
