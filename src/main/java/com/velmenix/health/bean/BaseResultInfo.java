/*
 * Response header whose isResponseOk accepts status 200 or 1, so status 0 reports failure.
 */
package com.velmenix.health.bean;

public class BaseResultInfo {
    
    public String totals;
    public int status;
    public String msg;
    public int code;
    
    public boolean isResponseOk() {
        return status == 200 || status == 1;
    }
    
}
