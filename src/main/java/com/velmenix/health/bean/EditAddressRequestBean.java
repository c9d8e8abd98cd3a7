/*
 * The same fields as AddressRequestBean without id, and set only through setters. The token
 * travels in the body together with the address values.
 */
package com.velmenix.health.bean;

/**
 * Body of the edit-address request; the address id goes in the path.
 */
public class EditAddressRequestBean {
    private String name;
    private String mobile;
    private String region;
    private String detail;
    /**
     * A primitive, so it stays false when setDefaulted is never called.
     */
    private boolean defaulted;
    private String token;

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDefaulted(boolean defaulted) {
        this.defaulted = defaulted;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
