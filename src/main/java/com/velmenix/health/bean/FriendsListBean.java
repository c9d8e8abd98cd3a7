/*
 * Read-only once built except sortLetters, the only field with a setter. The index letters are
 * therefore worked out outside this class and stored here after the data arrives.
 */
package com.velmenix.health.bean;

/**
 * A friend or friend request; sortLetters is filled locally for the index bar.
 */
public class FriendsListBean {
    private String targetId;
    private String requestUserId;
    private String nickName;
    private String motherName;
    private String avatarUrl;
    private String requestInfo;
    private String status;
    /**
     * A primitive, so an entry that lacks this field counts as not a friend.
     */
    private boolean friend;
    /**
     * Null until setSortLetters is called, so code that groups entries by it must set it on every
     * entry first.
     */
    private String sortLetters;
    private String motherId;
    private String friendId;

    public String getTargetId() {
        return targetId;
    }

    public String getRequestUserId() {
        return requestUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getRequestInfo() {
        return requestInfo;
    }

    public String getStatus() {
        return status;
    }

    public boolean isFriend() {
        return friend;
    }

    public String getMotherId() {
        return motherId;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
