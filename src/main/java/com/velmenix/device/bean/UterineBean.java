/*
 * Public long fields hold start, stop, interval and continue times, plus two strings.
 */
package com.velmenix.device.bean;

/**
 * 宫缩Bean
 * <p>
 * stoptime
 * 宫缩结束时间戳
 */

public class UterineBean {
    public long starttime;
    public long stoptime;
    public long intervaltime;
    public long continuetime;
    public String links;
    public String states;
}
