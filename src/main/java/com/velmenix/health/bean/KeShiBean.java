/*
 * Describes one hospital department with an id, the hospital's own department name and a standard
 * department name; the first two can be set, while the standard name can only be read.
 */
package com.velmenix.health.bean;

/**
 * A department of a hospital.
 */
public class KeShiBean {
    private String id;
    private String hospitalDepartmentName;
    private String standardDepartmentName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHospitalDepartmentName() {
        return hospitalDepartmentName;
    }

    public void setHospitalDepartmentName(String hospitalDepartmentName) {
        this.hospitalDepartmentName = hospitalDepartmentName;
    }

    public String getStandardDepartmentName() {
        return standardDepartmentName;
    }
}
