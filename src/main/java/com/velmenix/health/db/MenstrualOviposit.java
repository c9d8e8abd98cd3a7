/*
 * Holds a nullable Long id and a string ovipositKey. Its three constructors let a caller set
 * neither field, only the id, or both.
 */
package com.velmenix.health.db;

public class MenstrualOviposit {
    private Long id;
    private String ovipositKey;

    public MenstrualOviposit() {
    }

    public MenstrualOviposit(Long id) {
        this.id = id;
    }

    public MenstrualOviposit(Long id, String ovipositKey) {
        this.id = id;
        this.ovipositKey = ovipositKey;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOvipositKey() {
        return ovipositKey;
    }

    public void setOvipositKey(String ovipositKey) {
        this.ovipositKey = ovipositKey;
    }

}
