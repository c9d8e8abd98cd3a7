/*
 * Plain vaccine reminder record. remindDays is a boxed Integer and doed has no default, so both
 * start null, unlike the empty-string fields.
 */
package com.velmenix.health.protocol.model;

public class BabyVaccineData {

    public String title = "";
    public String remindTime = "";
    public String vaccineDate = "";
    public Integer remindDays;
    public String content = "";
    public String remindDateTime = "";
    public String summary = "";
    public String str1 = "";
    public String vaccineId = "";
    public String doed;
    public String ageStr = "";
}
