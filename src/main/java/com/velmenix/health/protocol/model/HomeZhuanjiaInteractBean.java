/*
 * Holds one interaction record covering live sessions, consultations, doctor, lease, price and
 * rating details, and derives display labels from it. initForHome and initForCollectConsult each
 * map type "lss" or "zx", plus status "1" to "3" for lss, to Chinese labels in typeStr and
 * statusStr. Both reformat a yyyy-MM-dd sessionDate into sessionDateStr. They differ only in the
 * lss type label and in whether the year is kept. Neither clears the derived fields first, so an
 * unmatched case leaves whatever those fields held, starting from "".
 */
package com.velmenix.health.protocol.model;

import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.DateFormatTool;

import java.util.List;

public class HomeZhuanjiaInteractBean {
    public String str1;

    public String doctorId;

    /**
     * The fields given "" here read as empty rather than null before data arrives; the others
     * start as null.
     */
    public String configureAddr = "";
    public String subject;

    public String patientName;

    public String sessionDate = "";

    public String status = "";

    public String endTime = "";

    public String type = "";

    public String anchorman = "";

    public String videoSource;

    public String startTime = "";

    public String ext;

    public String hospitalId = "";

    public String recordId;

    public String hospitalName = "";

    public String collectionId;
    public String collectionModule;

    public String collectionRecordId;

    public String readTimes;
    public String logo;
    public String miniLogo;
    public String avatarUrl;
    public String doctorAvatarUrl;
    public String doctorName;
    public String doctorDescription;
    public String office;
    public String doctorPosition;
    public String doctorGood;
    public String overdued;
    public String recommend;
    public String integral;

    public String id;
    public String catagoryId;
    public String catagoryName;
    public String leaseDays;
    public String leasePrice;
    public String leaseStartTime;
    public String leaseEndTime;
    public String leaseStatus;
    public String leaseId;
    public String rmb;

    public String price;

    public String payType;
    public String gender;
    public String serviceEndDate;
    /**
     * joined and isBought are ints, so they read 0 when unset.
     */
    public int joined;
    /**
     * A boxed Float, unlike the int fields, so it can hold null and throws NullPointerException if
     * unboxed while null.
     */
    public Float averageScore;
    public String good;

    public int isBought;
    public String quantity;
    public String avgScore;
    public String overdueDays;
    public String sessionStatus;

    /**
     * These three are derived by the init methods and stay "" until one of them runs.
     */
    public String sessionDateStr = "";
    public String statusStr = "";
    public String typeStr = "";

    /**
     * departments and doctorDepartments are separate lists of the same type, each null until
     * filled.
     */
    public List<DoctorDepartmentsEntity> departments;
    public List<DoctorDepartmentsEntity> doctorDepartments;

    /**
     * ==================================首页处理==============================================
     */
    public void initForHome() {
        // Switching on a null String throws NullPointerException, so type passes through
        // nullToEmpty before the switch.
        switch (CommonTool.nullToEmpty(type)) {
            case "lss":
                // The home view labels a live session "视频" (video), while initForCollectConsult
                // uses "直播" (live broadcast).
                typeStr = "视频";
                // Status only matters for the lss type. A status outside "1" to "3" leaves
                // statusStr unchanged.
                switch (CommonTool.nullToEmpty(status)) {
                    case "1":
                        statusStr = "即将开始";
                        break;

                    case "2":
                        statusStr = "正在直播";
                        break;

                    case "3":
                        statusStr = "直播结束";
                        break;
                }
                break;

            // For consultations only the type label is set; statusStr is left untouched.
            case "zx":
                typeStr = "咨询";
                break;

            // Any other type sets neither label, so typeStr and statusStr keep their earlier
            // values.
            default:
                break;
        }

        // 日期
        if (!(CommonTool.nullToEmpty(sessionDate)).isEmpty()) {
            // Parses with yyyy-MM-dd and reformats as "MM月dd日", so the year is dropped: a
            // "03-15"-style pair comes out as "03月15日".
            sessionDateStr =
                    DateFormatTool.parseStr(sessionDate, "yyyy-MM-dd", "MM月dd日");
        }
    }


    /**
     * ==================================收藏的直播和咨询处理==============================================
     *
     */
    public void initForCollectConsult() {
        // Same flow as initForHome; only the lss label and the date pattern differ.
        switch (CommonTool.nullToEmpty(type)) {
            case "lss":
                // The collection view labels lss as "直播" (live broadcast).
                typeStr = "直播";
                switch (CommonTool.nullToEmpty(status)) {
                    case "1":
                        statusStr = "即将开始";
                        break;

                    case "2":
                        statusStr = "正在直播";
                        break;

                    case "3":
                        statusStr = "直播结束";
                        break;
                }
                break;

            case "zx":
                typeStr = "咨询";
                break;

            default:
                break;
        }

        // 日期
        if (!(CommonTool.nullToEmpty(sessionDate)).isEmpty()) {
            // The output pattern keeps the year, as "yyyy年MM月dd日", unlike the month-and-day form
            // used on the home view.
            sessionDateStr =
                    DateFormatTool.parseStr(sessionDate, "yyyy-MM-dd", "yyyy年MM月dd日");
        }
    }

}
