/*
 * Has only setters, so nothing in the class reads the values back. It matches
 * EditAddressRequestBean apart from the id field. Region and detail are kept as separate values,
 * not as the single address string of AddressBean.
 */
package com.velmenix.health.bean;

/**
 * Body of the add-address request.
 */
public class AddressRequestBean {
    private String id;
    private String name;
    private String mobile;
    private String region;
    private String detail;
    /**
     * A primitive, so it stays false when setDefaulted is never called.
     */
    private boolean defaulted;
    private String token;

    public void setId(String id) {
        this.id = id;
    }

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
