/*
 * Parcelable holder for a video attachment; only attFileName, attUrl and attId cross the parcel,
 * so localpath and state come back at their defaults after unparceling.
 */
package com.velmenix.health.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoAttrInfo implements Parcelable {

	public String localpath;
	// 1:文件名 可用 2:URL地址 可用 3:文件ID 可用
	public String attFileName;
	public String attUrl;
	public String attId;
	public int state;


	public VideoAttrInfo() {
	}

	/**
	 * Reads the three strings in the same order that writeToParcel writes them; reordering either
	 * side swaps the values.
	 */
	public VideoAttrInfo(Parcel in) {
		attFileName = in.readString();
		attUrl = in.readString();
		attId = in.readString();
	}



	public static final Parcelable.Creator<VideoAttrInfo> CREATOR = new Parcelable.Creator<VideoAttrInfo>() {

		@Override
		public VideoAttrInfo createFromParcel(Parcel source) {

			return new VideoAttrInfo(source);
		}

		@Override
		public VideoAttrInfo[] newArray(int size) {
			return new VideoAttrInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(attFileName);
		dest.writeString(attUrl);
		dest.writeString(attId);

	}

}
