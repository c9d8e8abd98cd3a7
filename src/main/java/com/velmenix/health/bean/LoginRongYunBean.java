/*
 * Extends ResultInfo with an inner data record holding callToken and userId strings.
 */
package com.velmenix.health.bean;

import com.velmenix.health.protocol.model.ResultInfo;

public class LoginRongYunBean extends ResultInfo {

    public LoginRongYunData data;



    public class LoginRongYunData {
    public String callToken;
    public String userId;
    }
}
