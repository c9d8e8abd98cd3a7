/*
 * One note record with every value held as a String, plus an asked flag that starts false. The
 * getter/setter pairs only store and return values, with no parsing or checks, so a time such as
 * 15:42:25 stays text. Serializable lets a note pass through Java serialization as a whole.
 */
package com.velmenix.device.bean;

import java.io.Serializable;

public class NoteBean implements Serializable {
    private String time;//开始记录的时间 15:42:25
    private String txTime;//宫缩时长
    private String txBpm;
    private String gsTime;//胎动时长
    private String gsCount;//胎动次数
    /**
     * Defaults to false until setAsked(true) is called; nothing in this class changes it.
     */
    private boolean asked;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTxTime() {
        return txTime;
    }

    public void setTxTime(String txTime) {
        this.txTime = txTime;
    }

    public String getTxBpm() {
        return txBpm;
    }

    public void setTxBpm(String txBpm) {
        this.txBpm = txBpm;
    }


    public String getGsTime() {
        return gsTime;
    }

    public void setGsTime(String gsTime) {
        this.gsTime = gsTime;
    }

    public String getGsCount() {
        return gsCount;
    }

    public void setGsCount(String gsCount) {
        this.gsCount = gsCount;
    }

    public boolean isAsked() {
        return asked;
    }

    public void setAsked(boolean asked) {
        this.asked = asked;
    }
}
