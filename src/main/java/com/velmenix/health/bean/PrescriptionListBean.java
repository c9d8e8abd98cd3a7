package com.velmenix.health.bean;

/**
 * A prescription in the list, with its doctor.
 */
public class PrescriptionListBean {
    private String doctorName;
    private String doctorAvatar;
    /**
     * trillingTime is kept as text; nothing here parses or checks its format.
     */
    private String trillingTime;

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public String getTrillingTime() {
        return trillingTime;
    }
}
