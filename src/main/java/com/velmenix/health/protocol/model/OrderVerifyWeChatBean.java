/*
 * Plain model of payment-request fields, with timestamp as a long and the rest as strings.
 */
package com.velmenix.health.protocol.model;

import com.google.gson.annotations.SerializedName;

public class OrderVerifyWeChatBean {
    public String appid;
    public String nonce_str;
    /**
     * Gson maps the JSON key "package" to this field because package is a Java keyword.
     */
    @SerializedName("package")
    public String packageX;
    public String partnerid;
    public String prepayid;
    public String sign;
    public long timestamp;
}
