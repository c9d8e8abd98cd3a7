package com.velmenix.health.bean;

/**
 * Body of the picture captcha check.
 */
public class CheckPicCodeBean {
    /**
     * All three start null and nothing here checks them, so set each one before the body is sent.
     */
    private String uuid;
    private String pictureCaptcha;
    private String phone;

    // getters: RegistActivity sends this body through fastjson, which reads properties by their getters
    public String getUuid() {
        return uuid;
    }

    public String getPictureCaptcha() {
        return pictureCaptcha;
    }

    public String getPhone() {
        return phone;
    }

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
