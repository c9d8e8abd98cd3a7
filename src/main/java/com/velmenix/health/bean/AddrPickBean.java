package com.velmenix.health.bean;

/**
 * One province, city or district of the address picker, with its code for the next level.
 */
public class AddrPickBean {
    /**
     * There are no setters, so code outside can read these values but not change them.
     */
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
