/*
 * Login result fields: user id, nickname, token, avatar and full name.
 */
package com.velmenix.health.bean;

public class LoginBean {
    public String userId;
    public String nickname;
    public String token;
    public String avatar;
    public String fullName;

}
