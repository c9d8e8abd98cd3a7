/*
 * Holds one medicine line of a prescription order with its pharmacy, status and module, all kept
 * as strings.
 */
package com.velmenix.health.bean;

/**
 * One medicine of a prescription order, as the list shows it.
 */
public class MedicineBean {
    private String id;
    private String medicineName;
    /**
     * price and amount have setters but no getters, so this class can write them but never read
     * them back.
     */
    private String price;
    private String amount;
    /**
     * status is free text; no value set here is checked or limited.
     */
    private String status;
    private String pharmacyName;
    private String pharmacyAddress;
    /**
     * module is a plain string with a getter and a setter; the class gives it no fixed set of
     * values and does not check it.
     */
    private String module;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public void setPharmacyName(String pharmacyName) {
        this.pharmacyName = pharmacyName;
    }

    public String getPharmacyAddress() {
        return pharmacyAddress;
    }

    public void setPharmacyAddress(String pharmacyAddress) {
        this.pharmacyAddress = pharmacyAddress;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
