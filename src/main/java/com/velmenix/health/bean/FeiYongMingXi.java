/*
 * Holds one named amount, XiangMuName with JinE, both as strings, plus an optional list of strings
 * and an isOpeng flag. The two-argument constructor leaves strings null, while the three-argument
 * one stores the given list as is.
 */
package com.velmenix.health.bean;

import java.util.List;

public class FeiYongMingXi {


    /**
     * XiangMuName : 床位费
     * JinE : 93.0
     * <p>
     * "XiangMuName": "急诊费",
     * "JinE": 200.0
     */
    private List<String> strings;
    private String XiangMuName;
    private String JinE;
    /**
     * isOpeng starts false; isOpeng() and setOpeng read and write it, and toString leaves it out.
     */
    private boolean isOpeng = false;

    public FeiYongMingXi(String xiangMuName, String jinE) {
        XiangMuName = xiangMuName;
        JinE = jinE;
    }

    /**
     * The list reference is stored as given, so later changes made by the caller to that list show
     * up here.
     */
    public FeiYongMingXi(String xiangMuName, String jinE, List<String> strings) {
        XiangMuName = xiangMuName;
        JinE = jinE;
        this.strings = strings;
    }

    public boolean isOpeng() {
        return isOpeng;
    }

    public void setOpeng(boolean openg) {
        isOpeng = openg;
    }

    public List<String> getStrings() {
        return strings;
    }

    public void setStrings(List<String> strings) {
        this.strings = strings;
    }

    public String getXiangMuName() {
        return XiangMuName;
    }

    public void setXiangMuName(String xiangMuName) {
        XiangMuName = xiangMuName;
    }

    public String getJinE() {
        return JinE;
    }

    @Override
    public String toString() {
        // Prints the name, the amount and the list; a null list prints as the text null through
        // string concatenation.
        return "FeiYongMingXi{" +
                "XiangMuName='" + XiangMuName + '\'' +
                ", JinE='" + JinE + '\'' +
                ", strings=" + strings +
                '}';
    }

    public void setJinE(String jinE) {
        JinE = jinE;
    }
}
