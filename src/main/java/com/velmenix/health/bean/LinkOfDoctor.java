/*
 * Carries one public doctorId string field and nothing else.
 */
package com.velmenix.health.bean;

public class LinkOfDoctor {

    /**
     *  {"doctorId":"1702061649251274"}
     */
    public String doctorId;

}
