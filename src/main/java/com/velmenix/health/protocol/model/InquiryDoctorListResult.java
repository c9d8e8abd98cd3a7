/*
 * Maps a paged doctor list reply: "data" binds to DoctorListData, whose paging strings sit beside
 * a "list" of DoctorInfo entries. DoctorInfo is also Parcelable, so an entry can pass through an
 * Android Parcel; writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because reading is by position. The isSelected flag has no JSON key and lives only in
 * memory and in parcels.
 */
package com.velmenix.health.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class InquiryDoctorListResult extends ResultInfo {
	@PropertyField(name = "data", negligible = true,nestedClass = DoctorListData.class)
	 public DoctorListData data;

	//#region core model
	public static class DoctorListData implements ISubBean{

		/**
		 * All paging values are strings, so checks such as comparing a page number with totalPages
		 * need Integer parsing first.
		 */
		@PropertyField(name = "previousPageNo", negligible = true)
		public String previousPageNo;
		@PropertyField(name = "list", negligible = true,nestedClass = DoctorInfo.class)
		public List<DoctorInfo> list;
		@PropertyField(name = "nextPageNo", negligible = true)
		public String nextPageNo;
		@PropertyField(name = "bottomPageNo", negligible = true)
		public String bottomPageNo;
		@PropertyField(name = "pageSize", negligible = true)
		public String pageSize;
		@PropertyField(name = "totalResults", negligible = true)
		public String totalResults;
		@PropertyField(name = "totalPages", negligible = true)
		public String totalPages;
	}
	//医生信息
	public static class DoctorInfo implements  ISubBean,Parcelable{
		/**
		 * Only 21 of the string fields go through the Parcel methods below; totalTikets,
		 * freeClinicPrice, zxTw, useTickets and the unitsName list come back null in a copy
		 * rebuilt from a parcel.
		 */
		@PropertyField(name = "totalTikets", negligible = true)
		public String totalTikets;
		@PropertyField(name = "unitsName", negligible = true,nestedClass = DoctorDepartments.class)
		public List<DoctorDepartments> unitsName;
		@PropertyField(name = "freeClinicPrice", negligible = true)
		public String freeClinicPrice;
		@PropertyField(name = "zxTw", negligible = true)
		public String zxTw;
		@PropertyField(name = "office", negligible = true)
		public String office;
		@PropertyField(name = "doctorId", negligible = true)
		public String doctorId;
		@PropertyField(name = "avgScore", negligible = true)
		public String avgScore;
		@PropertyField(name = "good", negligible = true)
		public String good;
		@PropertyField(name = "doctorName", negligible = true)
		public String doctorName;
		@PropertyField(name = "avatarUrl", negligible = true)
		public String avatarUrl;
		@PropertyField(name = "twPrice", negligible = true)
		public String twPrice;
		@PropertyField(name = "freeClinic", negligible = true)
		public String freeClinic;
		@PropertyField(name = "useTickets", negligible = true)
		public String useTickets;
		@PropertyField(name = "priceList", negligible = true)
		public String priceList;
		@PropertyField(name = "privateDoctorEnabled", negligible = true)
		public String privateDoctorEnabled;
		@PropertyField(name = "freeTimes", negligible = true)
		public String freeTimes;
		@PropertyField(name = "hospitalName", negligible = true)
		public String hospitalName;
		@PropertyField(name = "gender", negligible = true)
		public String gender;
		@PropertyField(name = "attentionCount", negligible = true)
		public String attentionCount;
		@PropertyField(name = "advisoryCount", negligible = true)
		public String advisoryCount;
		@PropertyField(name = "videoOffer", negligible = true)
		public String videoOffer;
		@PropertyField(name = "graphicOffer", negligible = true)
		public String graphicOffer;
		@PropertyField(name = "commentCount", negligible = true)
		public String commentCount;
		@PropertyField(name = "zxVideo", negligible = true)
		public String zxVideo;
		@PropertyField(name = "videoPrice", negligible = true)
		public String videoPrice;
		@PropertyField(name = "ext5", negligible = true)
		public String ext5;

		/**
		 * Has no PropertyField, so no JSON key sets it; it starts false and crosses a parcel as
		 * one byte.
		 */
		public boolean isSelected = false;

		/**
		 * Reads in exactly the order writeToParcel writes, office first, ext5 last, then the flag
		 * byte; adding or moving one line without the matching change there shifts every later
		 * value into the wrong field.
		 */
		protected DoctorInfo(Parcel in) {
			office = in.readString();
			doctorId = in.readString();
			avgScore = in.readString();
			good = in.readString();
			doctorName = in.readString();
			avatarUrl = in.readString();
			twPrice = in.readString();
			freeClinic = in.readString();
			priceList = in.readString();
			privateDoctorEnabled = in.readString();
			freeTimes = in.readString();
			hospitalName = in.readString();
			gender = in.readString();
			attentionCount = in.readString();
			advisoryCount = in.readString();
			videoOffer = in.readString();
			graphicOffer = in.readString();
			commentCount = in.readString();
			zxVideo = in.readString();
			videoPrice = in.readString();
			ext5 = in.readString();
			// Any non-zero byte reads as true; writeToParcel writes 1 for true and 0 for false, so
			// the flag round-trips unchanged.
			isSelected = in.readByte() != 0;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(office);
			dest.writeString(doctorId);
			dest.writeString(avgScore);
			dest.writeString(good);
			dest.writeString(doctorName);
			dest.writeString(avatarUrl);
			dest.writeString(twPrice);
			dest.writeString(freeClinic);
			dest.writeString(priceList);
			dest.writeString(privateDoctorEnabled);
			dest.writeString(freeTimes);
			dest.writeString(hospitalName);
			dest.writeString(gender);
			dest.writeString(attentionCount);
			dest.writeString(advisoryCount);
			dest.writeString(videoOffer);
			dest.writeString(graphicOffer);
			dest.writeString(commentCount);
			dest.writeString(zxVideo);
			dest.writeString(videoPrice);
			dest.writeString(ext5);
			dest.writeByte((byte) (isSelected ? 1 : 0));
		}

		/**
		 * Declaring the Parcel constructor removes Java's implicit no-argument one, so this
		 * restores it for code that creates an empty DoctorInfo.
		 */
		public DoctorInfo() {
		}

		/**
		 * Android rebuilds DoctorInfo objects and arrays from a parcel through this field, which
		 * must be public, static and named CREATOR.
		 */
		public static final Creator<DoctorInfo> CREATOR = new Creator<DoctorInfo>() {
			@Override
			public DoctorInfo createFromParcel(Parcel in) {
				return new DoctorInfo(in);
			}

			@Override
			public DoctorInfo[] newArray(int size) {
				// Returns an array of the given size with every slot null, for the caller to fill.
				return new DoctorInfo[size];
			}
		};
	}
	//医生所在科室
	public static class DoctorDepartments implements ISubBean{
		/**
		 * Distinct from the DoctorDepartments classes in the other results despite the one shared
		 * departmentName key.
		 */
		@PropertyField(name = "departmentName", negligible = true)
		public String departmentName;
	}
	//#endregion
}
