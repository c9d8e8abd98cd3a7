/*
 * Holds one pregnancy-week entry for a selectable list: the week number, a title label and a
 * checked flag that starts false by boolean default, with plain getters and setters.
 */
package com.velmenix.health.protocol.model;

/**
 * 孕周的实体类
 */
public class PregWeeksInfo {
    public int week;//孕周 如42周
    public String titile;//孕周等级，如：去产检
    public boolean ischecked;//是否被选中,默认为false

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

}
