package com.velmenix.health.bean;

/**
 * Body and answer of the password reset; result is "true" on success.
 */
public class UpdatePassWorldBean {
    private String account;
    private String newPassword;
    private String shortMessageCaptcha;
    /**
     * result is text, not a boolean: success is the string "true", and it stays null until an
     * answer fills it.
     */
    private String result;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setShortMessageCaptcha(String shortMessageCaptcha) {
        this.shortMessageCaptcha = shortMessageCaptcha;
    }

    public String getResult() {
        return result;
    }
}
