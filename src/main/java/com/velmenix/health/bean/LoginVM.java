/*
 * Carries account, password, version and source for a password login; it has setters only, so each
 * field is write-only from Java and stays null until set.
 */
package com.velmenix.health.bean;

/**
 * Body of the password login.
 */
public class LoginVM {
    private String account;
    private String password;
    private String version;
    private String from;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
