/*
 * Serializable holder grouping lists of doctors, departments and hospitals with a JSON response
 * bean. All four start as empty objects, so getters return non-null values unless a setter is
 * passed null.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class HdrBean implements Serializable {
    private ArrayList<Doctor> doctorList = new ArrayList<Doctor>();
    private ArrayList<Dep> depList = new ArrayList<Dep>();
    private ArrayList<Hospital> hospitalList = new ArrayList<Hospital>();
    private JsonBean jsonBean = new JsonBean();

    public JsonBean getJsonBean() {
        return jsonBean;
    }

    public void setJsonBean(JsonBean jsonBean) {
        // Clears the caller's response before storing the bean, so that response is dropped;
        // passing null throws NullPointerException.
        jsonBean.setResponse("");
        this.jsonBean = jsonBean;
    }

    public ArrayList<Doctor> getDoctorList() {
        return doctorList;
    }

    public ArrayList<Dep> getDepList() {
        return depList;
    }

    public void setDepList(ArrayList<Dep> depList) {
        this.depList = depList;
    }
    public void setDoctorList(ArrayList<Doctor> doctorList) {
        this.doctorList = doctorList;
    }
    public ArrayList<Hospital> getHospitalList() {
        return hospitalList;
    }

    public void setHospitalList(ArrayList<Hospital> hospitalList) {
        this.hospitalList = hospitalList;
    }
}
