package com.velmenix.health.bean;

/**
 * Content of the hospital QR code, sent as JSON.
 */
public class QRmsgBean2 {
    /**
     * Setters only; any field left unset stays null, so set all three before the object is sent.
     */
    private String type;
    private String hospitalId;
    private String hospitalName;

    public void setType(String type) {
        this.type = type;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
