/*
 * Holds a time both as an int TimeI and as a string TimeS.
 */
package com.velmenix.health.bean;

public class PregnantTimeBean {
    public int TimeI;
    public String TimeS;
}
