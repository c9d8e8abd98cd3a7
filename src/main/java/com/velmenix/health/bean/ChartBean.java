/*
 * Holds one chart point: a label string, a double value and an int padding.
 */
package com.velmenix.health.bean;

public class ChartBean {
    private String dataformate;
    private double num;
    private int padding;

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * Leaves dataformate null, num 0.0 and padding 0 until the setters run.
     */
    public ChartBean() {
    }

    /**
     * The createDate argument goes into dataformate, and pad goes into padding.
     */
    public ChartBean(String createDate, double num, int pad) {
        this.dataformate = createDate;
        this.num = num;
        this.padding = pad;
    }

    public String getDataformate() {
        return dataformate;
    }

    public void setDataformate(String dataformate) {
        this.dataformate = dataformate;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }
}
