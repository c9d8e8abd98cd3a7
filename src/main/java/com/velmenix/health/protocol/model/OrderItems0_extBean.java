/*
 * Plain two-field model holding createDate and duration, both as strings.
 */
package com.velmenix.health.protocol.model;

public class OrderItems0_extBean {
    public String createDate;
    public String duration;
}
