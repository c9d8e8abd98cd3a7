/*
 * Represents one member row in a member-picking list. Besides the nickname, id, avatar and a
 * total-results string, it keeps a sort letter and a selection flag for the list. It implements
 * Parcelable, but the parcel only carries the four member fields.
 */
package com.velmenix.health.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 添加成员的成员列表
 */
public class PullGroupMemberResult1 implements Parcelable {

    public String sortLetters;
    public boolean isSelected = false;

    public PullGroupMemberResult1() {
    }

    /**
     * Reads nickName, userId, userHead and totalResults in the same order writeToParcel writes
     * them. sortLetters and isSelected are not in the parcel, so a rebuilt copy has sortLetters
     * null and isSelected false.
     */
    public PullGroupMemberResult1(Parcel in) {
        nickName = in.readString();
        userId = in.readString();
        userHead = in.readString();
        totalResults = in.readString();
    }

    public static final Creator<PullGroupMemberResult1> CREATOR = new Creator<PullGroupMemberResult1>() {
        @Override
        public PullGroupMemberResult1 createFromParcel(Parcel in) {
            return new PullGroupMemberResult1(in);
        }

        @Override
        public PullGroupMemberResult1[] newArray(int size) {
            return new PullGroupMemberResult1[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(userId);
        dest.writeString(userHead);
        dest.writeString(totalResults);
    }

    public String totalResults;//查询总页数
    public String nickName;//成员昵称
    public String userId;//成员id
    public String userHead;//成员头像

}
