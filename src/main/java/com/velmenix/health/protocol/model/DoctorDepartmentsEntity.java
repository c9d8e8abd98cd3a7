/*
 * Holds a single department name; HomeZhuanjiaInteractBean keeps two lists of these.
 */
package com.velmenix.health.protocol.model;

public class DoctorDepartmentsEntity {
    public String departmentName;
}
