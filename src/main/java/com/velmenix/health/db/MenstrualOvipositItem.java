/*
 * Holds a boxed Long id along with two strings, ovipositKey and ovipositItemValue. The id stays
 * null until it is passed to a constructor or set. The three constructors leave every field null,
 * set only the id, or set all three fields in declaration order.
 */
package com.velmenix.health.db;

public class MenstrualOvipositItem {
    private Long id;
    private String ovipositKey;
    private String ovipositItemValue;

    public MenstrualOvipositItem() {
    }

    public MenstrualOvipositItem(Long id) {
        this.id = id;
    }

    public MenstrualOvipositItem(Long id, String ovipositKey, String ovipositItemValue) {
        this.id = id;
        this.ovipositKey = ovipositKey;
        this.ovipositItemValue = ovipositItemValue;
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

    public String getOvipositItemValue() {
        return ovipositItemValue;
    }

    public void setOvipositItemValue(String ovipositItemValue) {
        this.ovipositItemValue = ovipositItemValue;
    }

}
