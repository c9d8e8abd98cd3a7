/*
 * Every field except the default flag has only a getter, and setDefaulted can change that flag in
 * place. Serializable also needs every field to be serialisable, which the Strings and the boolean
 * are. SelectAddressAdapter shows its default tag from isDefaulted.
 */
package com.velmenix.health.bean;

import java.io.Serializable;

/**
 * A stored delivery address; Serializable so it can travel in an Intent.
 */
public class AddressBean implements Serializable {
    private String id;
    private String name;
    private String mobile;
    private String address;
    private boolean defaulted;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public boolean isDefaulted() {
        return defaulted;
    }

    public void setDefaulted(boolean defaulted) {
        this.defaulted = defaulted;
    }
}
