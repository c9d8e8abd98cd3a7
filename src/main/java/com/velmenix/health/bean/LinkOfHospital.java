/*
 * Carries one public hospitalId string field and nothing else.
 */
package com.velmenix.health.bean;

public class LinkOfHospital {
    /**
     * {"hospitalId":"1605261126208653"}
     */
    public String hospitalId;
}
