/*
 * Carries the account, SMS captcha, version and source of a captcha login; the constructor is the
 * only way to set them, and nothing reads them back.
 */
package com.velmenix.health.bean;

/**
 * Body of the SMS captcha login.
 */
public class LoginRequestBean {
    private String account;
    private String shortMessageCaptcha;
    private String version;
    private String from;

    public LoginRequestBean(String account, String shortMessageCaptcha, String version, String from) {
        this.account = account;
        this.shortMessageCaptcha = shortMessageCaptcha;
        this.version = version;
        this.from = from;
    }
}
