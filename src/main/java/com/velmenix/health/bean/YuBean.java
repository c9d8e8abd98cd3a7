/*
 * Serializable value holder with sixteen fields of mixed types, each exposed through a plain
 * getter and setter. The fields have package access, so code in the same package can read or write
 * them directly without going through the accessors. Until a setter runs, the int fields read 0,
 * percentage reads 0.0, and the String and array fields read null. For the numeric fields, this
 * means an unset value cannot be told apart from a stored zero.
 */
package com.velmenix.health.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization, so every field
 * type here must stay serializable. String, String[] and the primitives all are.
 */
public class YuBean implements Serializable {

    String age;
    String allergy_history;
    String chief_complaint;
    String css_type;
    /**
     * As a primitive, fromw can never be null, and it reads 0 until set.
     */
    int fromw;
    String gender;
    String history_illness;
    int id;
    String patient_name;
    /**
     * The double defaults to 0.0. The code applies no range, so any double, including a negative
     * one or NaN, is accepted.
     */
    double percentage;
    String present_illness;
    String stem;
    int sub_type;
    String sub_type_desc;
    String title;
    /**
     * The setter keeps the caller's array reference and the getter hands that same array back.
     * Changing an element through either reference changes what this bean returns.
     */
    String[] department;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAllergy_history() {
        return allergy_history;
    }

    public void setAllergy_history(String allergy_history) {
        this.allergy_history = allergy_history;
    }

    public String getChief_complaint() {
        return chief_complaint;
    }

    public void setChief_complaint(String chief_complaint) {
        this.chief_complaint = chief_complaint;
    }

    public String getCss_type() {
        return css_type;
    }

    public void setCss_type(String css_type) {
        this.css_type = css_type;
    }

    public String[] getDepartment() {
        return department;
    }

    public void setDepartment(String[] department) {
        this.department = department;
    }

    public int getFromw() {
        return fromw;
    }

    public void setFromw(int fromw) {
        this.fromw = fromw;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHistory_illness() {
        return history_illness;
    }

    public void setHistory_illness(String history_illness) {
        this.history_illness = history_illness;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public String getPresent_illness() {
        return present_illness;
    }

    public void setPresent_illness(String present_illness) {
        this.present_illness = present_illness;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public int getSub_type() {
        return sub_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public String getSub_type_desc() {
        return sub_type_desc;
    }

    public void setSub_type_desc(String sub_type_desc) {
        this.sub_type_desc = sub_type_desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
