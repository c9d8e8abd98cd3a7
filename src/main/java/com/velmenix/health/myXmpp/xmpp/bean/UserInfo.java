/*
 * Holds five sender fields set once in the constructor, with getters only, so an instance does not
 * change after creation; because it is Serializable, it can travel in a Bundle or Intent.
 */
package com.velmenix.health.myXmpp.xmpp.bean;

import java.io.Serializable;

/**
 * Sender's details sent with a chat message (see ElementFactory.createUserInfoElement).
 */
public class UserInfo implements Serializable {

    /**
     * A fixed id keeps serialized copies readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String headIconUrl;
    private String name;
    private String other;
    private String type;
    private String userId;

    public UserInfo(String headIconUrl, String name, String other, String type, String userId) {
        this.headIconUrl = headIconUrl;
        this.name = name;
        this.other = other;
        this.type = type;
        this.userId = userId;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public String getName() {
        return name;
    }

    public String getOther() {
        return other;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }
}
