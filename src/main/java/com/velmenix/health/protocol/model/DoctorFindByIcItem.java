/*
 * Plain holder for one check record: date, doctor, sections, room, number, time and state, all
 * kept as strings.
 */
package com.velmenix.health.protocol.model;

public class DoctorFindByIcItem {
    public String checkDate;
    public String doctor;
    public String sections;
    public String checkroom;
    public String checkNum;
    public String checkTime;
    public String checkState;
}
