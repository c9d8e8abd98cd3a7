/*
 * Carries one patient's appointment and consultation record as 32 public string fields, and
 * implements Android's Parcelable so instances can be flattened into a Parcel and rebuilt.
 * writeToParcel and the Parcel constructor form a pair. writeToParcel writes the fields in a fixed
 * order, and the constructor reads them back in that same order, because a Parcel stores values by
 * position and keeps no field names. Android's Parcel reading uses CREATOR to rebuild instances.
 */
package com.velmenix.health.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PrescriptionPersonData implements Parcelable {
    public String yyid;
    public String userId;
    public String patientsId;
    public String doctorId;
    public String hospitalId;
    public String userName;
    public String gender;
    public String age;
    public String yuyueDate;
    public String dayPart;
    public String status;
    public String orderId;
    public String createDate;
    public String answered;
    public String callTimes;
    public String onlineStatus;
    public String department;
    public String illnessDesc;
    public String pmh;
    public String obh;
    public String alh;
    public String fh;
    public String ph;
    public String aic;
    public String hpc;
    public String cld;
    public String pmr;
    public String qrCode;
    public String ext1;
    public String ext2;
    public String hospitalName;
    public String doctorName;

    /**
     * No-arg constructor for filling an instance field by field; every field starts null.
     */
    public PrescriptionPersonData() {
    }

    /**
     * Reads the 32 strings in exactly the order writeToParcel writes them. Adding or moving a
     * field needs the same change in both places; otherwise each later field receives its
     * neighbour's value. A null written with writeString reads back as null.
     */
    protected PrescriptionPersonData(Parcel in) {
        this.yyid = in.readString();
        this.userId =in.readString();
        this.patientsId =in.readString();
        this.doctorId =in.readString();
        this.hospitalId =in.readString();
        this.userName =in.readString();
        this.gender =in.readString();
        this.age =in.readString();
        this.yuyueDate =in.readString();
        this.dayPart =in.readString();
        this.status =in.readString();
        this.orderId =in.readString();
        this.createDate =in.readString();
        this.answered =in.readString();
        this.callTimes =in.readString();
        this.onlineStatus =in.readString();
        this.department =in.readString();
        this.illnessDesc =in.readString();
        this.pmh =in.readString();
        this.obh =in.readString();
        this.alh =in.readString();
        this.fh =in.readString();
        this.ph =in.readString();
        this.aic =in.readString();
        this.hpc =in.readString();
        this.cld =in.readString();
        this.pmr =in.readString();
        this.qrCode =in.readString();
        this.ext1 =in.readString();
        this.ext2 =in.readString();
        this.hospitalName =in.readString();
        this.doctorName =in.readString();
    }

    /**
     * Android locates this public static final field by the name CREATOR to rebuild instances from
     * a Parcel.
     */
    public static final Creator<PrescriptionPersonData> CREATOR = new Creator<PrescriptionPersonData>() {
        @Override
        public PrescriptionPersonData createFromParcel(Parcel in) {
            return new PrescriptionPersonData(in);
        }

        @Override
        public PrescriptionPersonData[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as Parcel needs when
            // reading arrays of this type.
            return new PrescriptionPersonData[size];
        }
    };

    /**
     * Returns 0 because only strings are written and no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused because only plain strings are written; this order must stay identical to
     * the reads in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(yyid);
        dest.writeString(userId);
        dest.writeString(patientsId);
        dest.writeString(doctorId);
        dest.writeString(hospitalId);
        dest.writeString(userName);
        dest.writeString(gender);
        dest.writeString(age);
        dest.writeString(yuyueDate);
        dest.writeString(dayPart);
        dest.writeString(status);
        dest.writeString(orderId);
        dest.writeString(createDate);
        dest.writeString(answered);
        dest.writeString(callTimes);
        dest.writeString(onlineStatus);
        dest.writeString(department);
        dest.writeString(illnessDesc);
        dest.writeString(pmh);
        dest.writeString(obh);
        dest.writeString(alh);
        dest.writeString(fh);
        dest.writeString(ph);
        dest.writeString(aic);
        dest.writeString(hpc);
        dest.writeString(cld);
        dest.writeString(pmr);
        dest.writeString(qrCode);
        dest.writeString(ext1);
        dest.writeString(ext2);
        dest.writeString(hospitalName);
        dest.writeString(doctorName);
    }

    /**
     * Lists all 32 fields in declaration order, each in single quotes, with a null field shown as
     * 'null'.
     */
    @Override
    public String toString() {
        return "PrescriptionPersonData{" +
                "yyid='" + yyid + '\'' +
                ", userId='" + userId + '\'' +
                ", patientsId='" + patientsId + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", userName='" + userName + '\'' +
                ", gender='" + gender + '\'' +
                ", age='" + age + '\'' +
                ", yuyueDate='" + yuyueDate + '\'' +
                ", dayPart='" + dayPart + '\'' +
                ", status='" + status + '\'' +
                ", orderId='" + orderId + '\'' +
                ", createDate='" + createDate + '\'' +
                ", answered='" + answered + '\'' +
                ", callTimes='" + callTimes + '\'' +
                ", onlineStatus='" + onlineStatus + '\'' +
                ", department='" + department + '\'' +
                ", illnessDesc='" + illnessDesc + '\'' +
                ", pmh='" + pmh + '\'' +
                ", obh='" + obh + '\'' +
                ", alh='" + alh + '\'' +
                ", fh='" + fh + '\'' +
                ", ph='" + ph + '\'' +
                ", aic='" + aic + '\'' +
                ", hpc='" + hpc + '\'' +
                ", cld='" + cld + '\'' +
                ", pmr='" + pmr + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", ext1='" + ext1 + '\'' +
                ", ext2='" + ext2 + '\'' +
                ", hospitalName='" + hospitalName + '\'' +
                ", doctorName='" + doctorName + '\'' +
                '}';
    }
}
