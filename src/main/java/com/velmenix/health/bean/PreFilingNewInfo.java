/*
 * Response model bound through PropertyField annotations. The outer class carries the header
 * fields totals, msg, code and status, plus a nested Data holding a list of FieldMap entries. Each
 * FieldMap holds a field name, text and value and can travel in an Android Parcel.
 */
package com.velmenix.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.io.Serializable;
import java.util.ArrayList;

public class PreFilingNewInfo implements Serializable {

	@PropertyField(allowInherit = true, name = "totals", negligible = true)
	public String totals;
	/**
	 * The annotation's name is msg while the Java field is message, so renaming either one means
	 * checking the other.
	 */
	@PropertyField(allowInherit = true, name = "msg", negligible = true)
	public String message;
	@PropertyField(allowInherit = true, name = "code", negligible = true, token = 1)
	public int code;
	@PropertyField(name = "data", nestedClass = Data.class)
	public Data data;
	@PropertyField(allowInherit = true, name = "status", negligible = true)
	public String status;


	/**
	 * Static nested class, so Data can be created without an outer PreFilingNewInfo; the
	 * nestedClass attribute on data points at it.
	 */
	public static class Data implements ISubBean {

		@PropertyField(name = "fieldMap", nestedClass = FieldMap.class, negligible = true)
		public ArrayList<FieldMap> fieldMap;
		@PropertyField(name = "msg", negligible = true)
		public String msg;
		@PropertyField(name = "status", negligible = true)
		public String status;

		public Data() {
		}


	}

	/**
	 * Static nested and Parcelable; its three strings are the only state written to a parcel.
	 */
	public static class FieldMap implements Parcelable, ISubBean {
		@PropertyField(name = "fieldValue", negligible = true)
		public String fieldValue;

		@PropertyField(name = "fieldName", negligible = true)
		public String fieldName;

		@PropertyField(name = "fieldText", negligible = true)
		public String fieldText;


		public FieldMap() {
		}


		/**
		 * 0 means the parcel carries no file descriptors.
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.fieldValue);
			dest.writeString(this.fieldName);
			dest.writeString(this.fieldText);
		}

		/**
		 * Reads fieldValue, fieldName and then fieldText, the same order writeToParcel writes
		 * them; if the two orders differ, the strings land in the wrong fields.
		 */
		public FieldMap(Parcel in) {
			this.fieldValue = in.readString();
			this.fieldName = in.readString();
			this.fieldText = in.readString();
		}

		public static final Parcelable.Creator<FieldMap> CREATOR = new Parcelable.Creator<FieldMap>() {
			@Override
			public FieldMap createFromParcel(Parcel source) {
				return new FieldMap(source);
			}

			@Override
			public FieldMap[] newArray(int size) {
				return new FieldMap[size];
			}
		};
	}


}
