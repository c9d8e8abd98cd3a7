/*
 * Holds a boolean result together with phone and uuid strings.
 */
package com.velmenix.health.bean;

public class CheckCodeBean {
    
    public boolean result;
    public String phone;
    public String uuid;

}
