/*
 * Id and value pair that can travel in an Android Parcel. The public constructor turns null, empty
 * or the literal text "null" into an empty string for each field. Instances made through that
 * constructor therefore start with non-null fields.
 */
package com.velmenix.health.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FormatCodeIdAndValue implements Parcelable {
    public String id;
    public String value;

    public FormatCodeIdAndValue(String id, String value) {

        // Example: passing "null" gives id "", while "0" is kept as "0".
        if (TextUtils.isEmpty(id) || TextUtils.equals("null", id)) {
            this.id = "";
        } else {
            this.id = id;
        }
        if (TextUtils.isEmpty(value) || TextUtils.equals("null", value)) {
            this.value = "";
        } else {
            this.value = value;
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.value);
    }

    /**
     * Reads id and then value, the same order writeToParcel writes them; changing one order
     * without the other swaps the two fields.
     */
    protected FormatCodeIdAndValue(Parcel in) {
        this.id = in.readString();
        this.value = in.readString();
    }

    public static final Creator<FormatCodeIdAndValue> CREATOR = new Creator<FormatCodeIdAndValue>() {
        @Override
        public FormatCodeIdAndValue createFromParcel(Parcel source) {
            return new FormatCodeIdAndValue(source);
        }

        @Override
        public FormatCodeIdAndValue[] newArray(int size) {
            return new FormatCodeIdAndValue[size];
        }
    };
}
