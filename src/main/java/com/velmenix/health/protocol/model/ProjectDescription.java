/*
 * Plain holder pairing a hospital and project code with description text.
 */
package com.velmenix.health.protocol.model;

public class ProjectDescription {
    public String hospitalId;
    public String projectCode;
    public String projectDescription;
    public String createDate;
}
