package com.velmenix.health.bean;

import java.util.Map;

/**
 * Signed CMB pay request data; it is sent on as JSON to the bank's pay page.
 */
public class BskResultBean {
    public String version;
    public String charset;
    public String sign;
    public String signType;
    /**
     * This is an open map: keys and value types are taken as given and not checked here.
     */
    public Map<String, Object> reqData;
}
