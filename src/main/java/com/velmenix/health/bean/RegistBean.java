/*
 * Carries the eight fields of a registration: phone, password, captcha, inviter, hospital id,
 * identity, version and source.
 */
package com.velmenix.health.bean;

/**
 * Body of the register request.
 */
public class RegistBean {
    /**
     * Every field has a setter and none has a getter, so the bean is write-only from Java, and any
     * field that is not set stays null.
     */
    private String phone;
    private String password;
    private String from;
    private String inviter;
    private String version;
    private String shortMessageCaptcha;
    /**
     * hospitalId and identity are set like the rest; nothing here checks that they are present or
     * well formed.
     */
    private String hospitalId;
    private String identity;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setShortMessageCaptcha(String shortMessageCaptcha) {
        this.shortMessageCaptcha = shortMessageCaptcha;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
