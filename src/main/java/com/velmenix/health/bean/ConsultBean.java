/*
 * Holds a page count and a list of MCSessionData, and both levels implement Parcelable by hand.
 * ConsultBean writes totalPages and then the list with writeTypedList, and its Parcel constructor
 * reads them back in that order into a new ArrayList. MCSessionData writes its nine string fields
 * one by one and reads them in the same sequence. A field added on one side must be added at the
 * same place on the other.
 */
package com.velmenix.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the conversation list pulled over XMPP; Parcelable so the chat service can broadcast it.
 */
public class ConsultBean implements Parcelable {
    private int totalPages;
    /**
     * The Parcel constructor always creates this list, so after unparcelling it is never null.
     */
    public List<MCSessionData> results;

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * A conversation: targetType "1" is a doctor; extension1..4 carry name, avatar, top flag and kind.
     */
    public static class MCSessionData implements Parcelable {
        private String targetId;
        private String targetType;
        private String lastMessage;
        private String lastTime;
        private String extension1;
        private String extension2;
        private String extension3;
        private String extension4;
        private String dialogueId;

        /**
         * Needed besides the Parcel constructor, so an instance can be built empty and filled
         * through the setters.
         */
        public MCSessionData() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: targetId, targetType,
         * lastMessage, lastTime, extension1 to 4, dialogueId. Any mismatch would shift every later
         * value into the wrong field without an error.
         */
        protected MCSessionData(Parcel in) {
            targetId = in.readString();
            targetType = in.readString();
            lastMessage = in.readString();
            lastTime = in.readString();
            extension1 = in.readString();
            extension2 = in.readString();
            extension3 = in.readString();
            extension4 = in.readString();
            dialogueId = in.readString();
        }

        /**
         * Required by Parcelable. readTypedList in ConsultBean uses it to rebuild each entry.
         */
        public static final Creator<MCSessionData> CREATOR = new Creator<MCSessionData>() {
            @Override
            public MCSessionData createFromParcel(Parcel in) {
                return new MCSessionData(in);
            }

            @Override
            public MCSessionData[] newArray(int size) {
                return new MCSessionData[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(targetId);
            dest.writeString(targetType);
            dest.writeString(lastMessage);
            dest.writeString(lastTime);
            dest.writeString(extension1);
            dest.writeString(extension2);
            dest.writeString(extension3);
            dest.writeString(extension4);
            dest.writeString(dialogueId);
        }

        public String getDialogueId() {
            return dialogueId;
        }

        public String getTargetId() {
            return targetId;
        }

        /**
         * Only targetId, lastMessage, lastTime, extension1, extension3 and extension4 have
         * setters. targetType, extension2 and dialogueId can't be changed after the object is
         * built.
         */
        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getTargetType() {
            return targetType;
        }

        public String getLastMessage() {
            return lastMessage;
        }

        public void setLastMessage(String lastMessage) {
            this.lastMessage = lastMessage;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public String getExtension1() {
            return extension1;
        }

        public void setExtension1(String extension1) {
            this.extension1 = extension1;
        }

        public String getExtension2() {
            return extension2;
        }

        public String getExtension3() {
            return extension3;
        }

        public void setExtension3(String extension3) {
            this.extension3 = extension3;
        }

        public String getExtension4() {
            return extension4;
        }

        public void setExtension4(String extension4) {
            this.extension4 = extension4;
        }
    }

    public ConsultBean() {
    }

    /**
     * totalPages is read before the list because writeToParcel writes it first.
     */
    protected ConsultBean(Parcel in) {
        totalPages = in.readInt();
        results = new ArrayList<MCSessionData>();
        in.readTypedList(results, MCSessionData.CREATOR);
    }

    public static final Creator<ConsultBean> CREATOR = new Creator<ConsultBean>() {
        @Override
        public ConsultBean createFromParcel(Parcel in) {
            return new ConsultBean(in);
        }

        @Override
        public ConsultBean[] newArray(int size) {
            return new ConsultBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalPages);
        dest.writeTypedList(results);
    }
}
