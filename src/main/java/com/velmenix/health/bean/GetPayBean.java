package com.velmenix.health.bean;

/**
 * A pay method; check marks the one chosen in the list.
 */
public class GetPayBean {
    private String typeName;
    private String info;
    /**
     * It starts false and only setCheck changes it, so the chosen method is kept in the beans.
     */
    private boolean check;

    public String getTypeName() {
        return typeName;
    }

    public String getInfo() {
        return info;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
