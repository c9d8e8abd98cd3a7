/*
 * Describes the logged-in user. As a ResultInfo it can be a whole reply, as an ISubBean it can be
 * nested in another bean, and as Serializable it can go through Java object serialization. Each
 * field is a String read from the JSON key of its own name.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.io.Serializable;

/**
 * The logged-in user. Parsed alone or as the "data" of FirstLoginResultInfo, and also filled by hand
 * from the account login; kept as "login_info".
 */
public class LoginResultInfo extends ResultInfo implements ISubBean, Serializable {

    @PropertyField(name = "token", negligible = true)
    private String token;
    @PropertyField(name = "userId", negligible = true)
    private String userId;
    @PropertyField(name = "username", negligible = true)
    private String username;
    /**
     * The chat (XMPP) account name.
     */
    @PropertyField(name = "mUsername", negligible = true)
    private String mUsername;
    @PropertyField(name = "name", negligible = true)
    private String name;
    @PropertyField(name = "nickname", negligible = true)
    private String nickname;
    @PropertyField(name = "headIconUrl", negligible = true)
    private String headIconUrl;
    @PropertyField(name = "mobile", negligible = true)
    private String mobile;
    @PropertyField(name = "hospitalId", negligible = true)
    private String hospitalId;
    @PropertyField(name = "hospitalName", negligible = true)
    private String hospitalName;

    public String getToken() {
        return token;
    }

    /**
     * Every field except mUsername has a setter like this one, which is how the object is filled
     * by hand; fields not set stay null.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * username and mUsername are separate fields from separate JSON keys; the prefix is part of
     * the key, not a member marker.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * With no setter, the chat account name is present only when the object came from JSON.
     */
    public String getMUsername() {
        return mUsername;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
