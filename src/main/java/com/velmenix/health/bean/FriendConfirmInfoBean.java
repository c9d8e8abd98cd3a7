package com.velmenix.health.bean;

/**
 * Friend relation between the user (sourceId) and another mother (targetId).
 */
public class FriendConfirmInfoBean {
    /**
     * There are no setters, so the ids can be read here but not changed.
     */
    private String motherId;
    private String sourceId;
    private String targetId;

    public String getMotherId() {
        return motherId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getTargetId() {
        return targetId;
    }
}
