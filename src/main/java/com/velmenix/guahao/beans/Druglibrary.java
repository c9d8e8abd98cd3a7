/*
 * Serializable value holder for one drug entry, as the class's own comment says. It holds an id
 * plus name, specification, unit, manufacturer, price, link and several text and status fields. It
 * has no logic: values go in through one of three constructors or the setters and come out through
 * the getters. The fifteen-argument constructor leaves pharmacy, referenceprice and drugurl null,
 * so those three are filled only by their setters.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

public class Druglibrary implements Serializable {//药品信息

    /**
     * Fixed version id for Java serialization; changing it makes streams written with the old
     * value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Integer, so it stays null until a constructor or setDrugid supplies it.
     */
    private Integer drugid;
    /**
     * This field and the next two are not parameters of the full constructor, so they stay null
     * unless their setters are called.
     */
    private String pharmacy;
    /**
     * Boxed Float: it is null when unset, and float precision applies to any price arithmetic done
     * with it.
     */
    private Float referenceprice;
    private String drugurl;


    private String drugname;
    private String drugstandard;
    private String drugunit;
    private String drugfactory;
    private String quasifamous;
    /**
     * This and the next two status fields are boxed, so unboxing them to int while null throws
     * NullPointerException; the meaning of their values is not defined in this class.
     */
    private Integer state;
    private Integer drugstatus;
    private Integer isbasicdrugs;
    private String drugingredient;
    private String drugtype;
    private String drugfeatures;
    private String drugdosage;
    private String adversereactions;
    private String drugprecautions;

    /**
     * Leaves every field null, so the object is filled entirely through setters.
     */
    public Druglibrary() {
    }

    /**
     * Sets only the id and leaves the other seventeen fields null, so the object carries just the
     * key.
     */
    public Druglibrary(Integer drugid) {
        this.drugid = drugid;
    }

    /**
     * Sets fifteen fields in parameter order. Arguments of the same type sit next to each other,
     * so swapped Strings or Integers compile without error and land in the wrong field.
     */
    public Druglibrary(Integer drugid, String drugname, String drugstandard,
                       String drugunit, String drugfactory, String quasifamous,
                       Integer state, Integer drugstatus, Integer isbasicdrugs,
                       String drugingredient, String drugtype, String drugfeatures,
                       String drugdosage, String adversereactions, String drugprecautions) {
        // Explicit call to Object's constructor; it has the same effect as the implicit one.
        super();
        this.drugid = drugid;
        this.drugname = drugname;
        this.drugstandard = drugstandard;
        this.drugunit = drugunit;
        this.drugfactory = drugfactory;
        this.quasifamous = quasifamous;
        this.state = state;
        this.drugstatus = drugstatus;
        this.isbasicdrugs = isbasicdrugs;
        this.drugingredient = drugingredient;
        this.drugtype = drugtype;
        this.drugfeatures = drugfeatures;
        this.drugdosage = drugdosage;
        this.adversereactions = adversereactions;
        this.drugprecautions = drugprecautions;
    }

    public Integer getDrugid() {
        return drugid;
    }

    public String getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(String pharmacy) {
        this.pharmacy = pharmacy;
    }

    public Float getReferenceprice() {
        return referenceprice;
    }

    public void setReferenceprice(Float referenceprice) {
        this.referenceprice = referenceprice;
    }

    public String getDrugurl() {
        return drugurl;
    }

    public void setDrugurl(String drugurl) {
        this.drugurl = drugurl;
    }

    public void setDrugid(Integer drugid) {
        this.drugid = drugid;
    }

    public String getDrugname() {
        return drugname;
    }

    public void setDrugname(String drugname) {
        this.drugname = drugname;
    }

    public String getDrugstandard() {
        return drugstandard;
    }

    public void setDrugstandard(String drugstandard) {
        this.drugstandard = drugstandard;
    }

    public String getDrugunit() {
        return drugunit;
    }

    public void setDrugunit(String drugunit) {
        this.drugunit = drugunit;
    }

    public String getDrugfactory() {
        return drugfactory;
    }

    public void setDrugfactory(String drugfactory) {
        this.drugfactory = drugfactory;
    }

    public String getQuasifamous() {
        return quasifamous;
    }

    public void setQuasifamous(String quasifamous) {
        this.quasifamous = quasifamous;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getDrugstatus() {
        return drugstatus;
    }

    public void setDrugstatus(Integer drugstatus) {
        this.drugstatus = drugstatus;
    }

    public Integer getIsbasicdrugs() {
        return isbasicdrugs;
    }

    public void setIsbasicdrugs(Integer isbasicdrugs) {
        this.isbasicdrugs = isbasicdrugs;
    }

    public String getDrugingredient() {
        return drugingredient;
    }

    public void setDrugingredient(String drugingredient) {
        this.drugingredient = drugingredient;
    }

    public String getDrugtype() {
        return drugtype;
    }

    public void setDrugtype(String drugtype) {
        this.drugtype = drugtype;
    }

    public String getDrugfeatures() {
        return drugfeatures;
    }

    public void setDrugfeatures(String drugfeatures) {
        this.drugfeatures = drugfeatures;
    }

    public String getDrugdosage() {
        return drugdosage;
    }

    public void setDrugdosage(String drugdosage) {
        this.drugdosage = drugdosage;
    }

    public String getAdversereactions() {
        return adversereactions;
    }

    public void setAdversereactions(String adversereactions) {
        this.adversereactions = adversereactions;
    }

    public String getDrugprecautions() {
        return drugprecautions;
    }

    public void setDrugprecautions(String drugprecautions) {
        this.drugprecautions = drugprecautions;
    }

}
