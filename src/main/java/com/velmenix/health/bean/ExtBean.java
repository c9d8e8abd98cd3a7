package com.velmenix.health.bean;

/**
 * The ext JSON of a medicine order item: the medicine names, comma separated.
 */
public class ExtBean {
    private String medicineName;

    /**
     * This is null when the key is absent; split it on commas for single names.
     */
    public String getMedicineName() {
        return medicineName;
    }
}
