package com.velmenix.health.bean;

/**
 * Body of the picture captcha check.
 */
public class CheckPicCodeBean {
    private String uuid;
    private String pictureCaptcha;
    private String phone;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setPictureCaptcha(String pictureCaptcha) {
        this.pictureCaptcha = pictureCaptcha;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
