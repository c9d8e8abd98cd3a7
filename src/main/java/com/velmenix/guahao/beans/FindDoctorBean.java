/*
 * Serializable holder that keeps one doctor, a list of register records, a JSON response bean and
 * a view type string together. The first three fields start as empty objects, so their getters
 * return non-null values unless a setter is given null.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindDoctorBean implements Serializable {
    private Doctor doctor = new Doctor();
    private List<BskyRegisterrecord> bskyRegisterrecordList = new ArrayList<BskyRegisterrecord>();
    private JsonBean jsonBean = new JsonBean();
    /**
     * Has no initializer, so it is null until set.
     */
    private String viewType;
    public JsonBean getJsonBean() {
        return jsonBean;
    }
    public void setJsonBean(JsonBean jsonBean) {
        // Blanks the response of the caller's bean before keeping it, so any response it held is
        // lost; a null argument throws NullPointerException.
        jsonBean.setResponse("");
        this.jsonBean = jsonBean;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public List<BskyRegisterrecord> getBskyRegisterrecordList() {
        return bskyRegisterrecordList;
    }

    public void setBskyRegisterrecordList(List<BskyRegisterrecord> bskyRegisterrecordList) {
        this.bskyRegisterrecordList = bskyRegisterrecordList;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
}
