/*
 * Plain record of a child's birth and health data, read and written through its public fields.
 */
package com.velmenix.health.protocol.model;

public class BabyRecord {

    public String height = "";
    public String weight = "";
    public String healthState = "";
    /**
     * The only field with no empty-string default, so it alone is null until set. Its comment
     * gives 1 for boy and 2 for girl.
     */
    public String gender; //1 boy 2girl
    public String childName = "";
    public String bron = "";//1 faBirth 2yuChan
    public String createDate = "";
    public String pregnancyDays = "";
    public String pregnancyWeeks = "";
    public String shareNote = "";
    public String birthday = "";
    public String photoUrl = "";
    public String bronState = "";
}
