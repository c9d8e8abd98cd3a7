/*
 * Holds one row of waiting-number data for a hospital department: ids, two counters and an update
 * time as text. Every numeric field is a primitive int, so unset values read as 0 rather than
 * null.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

public class WaitNumSource implements Serializable {
    private int waitid;
    private int hospitalId;
    private int departmentId;
    private int departmennum;
    private int waitcurrentnum;
    /**
     * Kept as a string with no parsing here, so its format is set by whoever writes it.
     */
    private String updatetime;

    public WaitNumSource() {

    }

    /**
     * Sets every field but waitid, which stays 0 until setWaitid is called, so instances built
     * this way carry no row id of their own.
     */
    public WaitNumSource(int hospitalId, int departmentId, int departmennum, int waitcurrentnum, String updatetime) {
        this.hospitalId = hospitalId;
        this.departmentId = departmentId;
        this.departmennum = departmennum;
        this.waitcurrentnum = waitcurrentnum;
        this.updatetime = updatetime;
    }

    public int getWaitid() {
        return waitid;
    }

    public void setWaitid(int waitid) {
        this.waitid = waitid;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public int getDepartmennum() {
        return departmennum;
    }

    public void setDepartmennum(int departmennum) {
        this.departmennum = departmennum;
    }

    public int getWaitcurrentnum() {
        return waitcurrentnum;
    }

    public void setWaitcurrentnum(int waitcurrentnum) {
        this.waitcurrentnum = waitcurrentnum;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
