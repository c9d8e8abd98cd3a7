/*
 * Extends ResultInfo with a FriendData holding a list of FriendBean entries and a countRequest
 * string. FriendBean holds ids, names, avatar, curMenstruation and edcDate, gender, an isFriend
 * flag and request text.
 */
package com.velmenix.health.bean;

import com.velmenix.health.protocol.model.ResultInfo;

import java.util.List;

public class TZFriendList extends ResultInfo{
    public FriendData data;
    public class FriendData{
        public List<FriendBean> friends;
        /**
         * countRequest is a String here, while FriendsListResault keeps it as an int.
         */
        public String countRequest;
    }
    /**
     * Inner, non-static class, so each FriendBean needs an enclosing TZFriendList instance;
     * isFriend defaults to false.
     */
    public class FriendBean{
        public String status;
        public String targetId;
        public String avatarUrl;
        public String nickName;
        public String requestUserId;
        public String sourceId;
        public String friendId;
        public String curMenstruation;
        public String edcDate;
        public String gender;
        public String gestation;
        public String motherId;
        public String userName;
        public String motherName;
        public boolean isFriend;
        public String requestInfo;
    }
}
